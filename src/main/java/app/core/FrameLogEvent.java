/*
 * Frame event that adds its frame counter under one key to the header's JSON.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrameLogEvent extends FrameHeader {
    public final long frameCounter;

    public FrameLogEvent(long frameCounter) {
        this.frameCounter = frameCounter;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.frame.log.counter", this.frameCounter);
        return json;
    }
}
