package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reported error; "uncaught" names a crash.
 */
public class ErrorPayload extends FrameHeader {
    public String name;

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("fl.error.name", name);
    }
}
