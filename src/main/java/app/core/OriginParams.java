package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An origin (a framework or SDK the app reports through) attributed to the session.
 */
public class OriginParams extends FrameHeader {
    public String origin;

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("fl.origin.attribute.name", origin);
    }
}
