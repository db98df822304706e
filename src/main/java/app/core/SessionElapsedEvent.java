/*
 * Carries one session's id, time span and state, and adds them to the base frame JSON under
 * fl.session keys.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionElapsedEvent extends FrameHeader {
    /**
     * In-app session identifier.
     */
    public final long sessionId;
    /**
     * Start time of a session.
     */
    public final long startTime;
    /**
     * End time of a session.
     */
    public final long endTime;
    /**
     * A state of a current session.
     */
    public final int sessionState;
    public SessionElapsedEvent(long sessionId, long startTime, long endTime, int sessionState) {
        super();

        this.sessionId = sessionId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sessionState = sessionState;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // These keys are put after super.toJson, so they replace any base keys with the same
        // names.
        json.put("fl.session.id", sessionId);
        json.put("fl.session.elapsed.start.time", startTime);
        // The end time is written only when it is not earlier than the start. For example, start
        // 1000 with end 900 omits it, while end 1000 includes it.
        if (endTime >= startTime) {
            json.put("fl.session.elapsed.end.time", endTime);
        }
        json.put("fl.session.id.current.state", sessionState);

        return json;
    }
}
