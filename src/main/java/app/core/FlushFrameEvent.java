/*
 * Frame event that carries a flush code and a reason, and adds both under their own keys to the
 * JSON built by the frame header.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlushFrameEvent extends FrameHeader {
    /**
     * These defaults hold only until the constructor overwrites both fields.
     */
    public int flushCode = 0;
    public String flushReason = "Unknown";

    public FlushFrameEvent(int flushCode, String flushReason) {
        this.flushCode = flushCode;
        this.flushReason = flushReason;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.flush.frame.code", this.flushCode);
        json.put("fl.flush.frame.reason", this.flushReason);
        return json;
    }
}
