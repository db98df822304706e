package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A frame of its own kind that a filter or the session adds to the stream: statistics, counters
 * or a message.
 */
public final class FilterChain extends Event {
    public final int kind;

    public FilterChain(FrameHeader frame, int kind) {
        super(frame);
        this.kind = kind;
    }

    @Override
    public EventType getType() {
        return EventType.FRAME;
    }

    /** A frame carrying only a message, e.g. "Session Finalized". */
    public static FilterChain withMessage(int kind, String message) {
        return new FilterChain(new FrameHeader() {
            @Override
            public JSONObject toJson() throws JSONException {
                return super.toJson().put("fl.frame.message", message);
            }
        }, kind);
    }
}
