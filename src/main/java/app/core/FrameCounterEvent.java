package app.core;

/**
 * The event that opens a frame with its counter; kind is its frame kind.
 */
public final class FrameCounterEvent extends Event {
    public final int kind;

    public FrameCounterEvent(FrameCounterData data, int kind) {
        super(data);
        this.kind = kind;
    }

    @Override
    public EventType getType() {
        return EventType.FRAME;
    }
}
