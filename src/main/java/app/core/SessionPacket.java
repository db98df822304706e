package app.core;

/**
 * A session frame of the given kind, sent at once.
 */
public final class SessionPacket extends Event {
    public SessionPacket(int kind) {
        super(new SessionParams(kind));
    }

    @Override
    public EventType getType() {
        return EventType.FRAME;
    }
}
