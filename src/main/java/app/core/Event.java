/*
 * Base for pipeline events: each wraps a FrameHeader payload, records wall-clock and
 * elapsed-realtime stamps at construction, and names its EventType through a subclass.
 */
package app.core;

import android.os.SystemClock;

import org.json.JSONException;

public abstract class Event {
    public final FrameHeader payload;
    public final long timestamp = System.currentTimeMillis();
    /**
     * Elapsed realtime counts from boot and does not jump when the wall clock is changed, unlike
     * timestamp.
     */
    public final long elapsedRealtime = SystemClock.elapsedRealtime();
    public final boolean valid;
    /** Set once the pipeline has passed this event on (or dropped it). */
    public boolean dispatched;

    public abstract EventType getType();

    public Event(FrameHeader frameHeader) {
        this.payload = frameHeader;
        this.valid = true;
    }

    public final void markDispatched() {
        dispatched = true;
    }

    public final String toJsonString() {
        try {
            return this.payload.toJson().toString();
        } catch (JSONException e) {
            // Serialization failure yields an empty string instead of propagating.
            e.printStackTrace();
            return "";
        }
    }
}
