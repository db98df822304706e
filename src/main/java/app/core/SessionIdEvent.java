/*
 * Wraps a SessionElapsedEvent payload as an event whose type is SESSION_ID.
 */
package app.core;

public final class SessionIdEvent extends Event {
    /**
     * The timestamp argument becomes the payload's sessionId.
     */
    public static SessionIdEvent create(long timestamp, long start, long end, int state) {
        return new SessionIdEvent(new SessionElapsedEvent(
                timestamp, start, end, state));
    }

    @Override
    public final EventType getType() {
        return EventType.SESSION_ID;
    }

    public SessionIdEvent(SessionElapsedEvent type) {
        super(type);
    }
}
