package app.core;

import com.flurry.sdk.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.logging.Logger2;

/**
 * A pipeline stage that pairs the ends of timed events with their starts and runs every event
 * through the filters; what passes goes to the next stage.
 */
public final class EventPipeline extends d_2 {
    public final d_2 next;
    public final List<EventFilter> filters = new ArrayList<>();
    /** The open starts of timed events, by event name, oldest first. */
    public final HashMap<String, List<Event>> pendingTimedEvents = new HashMap<>();

    public EventPipeline(d_2 next) {
        this.next = next;
        filters.add(new EventFilter2());
        filters.add(new ErrorLimitFilter());
        filters.add(new OriginFilter());
    }

    public void forward(Event event) {
        next.k(event, null);
    }

    /** A flush frame closes the frame: open timed events end and the filters start over. */
    public static boolean isFlushTrigger(Event event) {
        return EventType.FLUSH_FRAME.equals(event.getType());
    }

    public static void logDrop(ObjectHolder dropSpec, Event event) {
        Logger2.logChunked(4, "Dropped " + event.getType() + " event: " + dropSpec.payload);
    }

    @Override
    public void process(Event event) {
        new DispatchTask(16, this, event).run();
    }
}
