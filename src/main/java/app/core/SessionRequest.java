package app.core;

/**
 * Asks the pipeline for a session with the given parameters.
 */
public final class SessionRequest extends Event {
    public SessionRequest(SessionParams params) {
        super(params);
    }

    @Override
    public EventType getType() {
        return EventType.SESSION_ID;
    }
}
