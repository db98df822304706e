package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state a session request reports (0: a new session).
 */
public final class SessionParams extends FrameHeader {
    public final int state;

    public SessionParams(int state) {
        this.state = state;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("fl.session.state", state);
    }
}
