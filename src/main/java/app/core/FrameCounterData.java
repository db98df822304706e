package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The number of the frame that starts with it.
 */
public final class FrameCounterData extends FrameHeader {
    public final long frameCount;

    public FrameCounterData(long frameCount) {
        this.frameCount = frameCount;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("fl.frame.counter", frameCount);
    }
}
