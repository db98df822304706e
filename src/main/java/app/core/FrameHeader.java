/*
 * Base for JSON frames; toJson emits the version, 1 unless changed, under fl.frame.version, and
 * subclasses can override it.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FrameHeader {
    public int version = 1;

    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("fl.frame.version", this.version);
        return jSONObject;
    }
}
