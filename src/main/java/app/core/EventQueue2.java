package app.core;

import com.flurry.sdk.d_2;

import java.util.HashMap;
import java.util.List;

/**
 * A pipeline stage that remembers the events each frame must repeat: the newest session id, and
 * every origin attribute and user property. They are replayed after each flush frame.
 */
public final class EventQueue2 extends d_2 {
    public final d_2 next;
    public final HashMap<EventType, Event> latestByType = new HashMap<>();
    public final HashMap<EventType, List<Event>> queuedByType = new HashMap<>();

    public EventQueue2(d_2 next) {
        this.next = next;
        latestByType.put(EventType.SESSION_ID, null);
        queuedByType.put(EventType.ORIGIN_ATTRIBUTE, null);
        queuedByType.put(EventType.USER_PROPERTY, null);
    }

    public void deliver(Event event) {
        next.k(event, null);
    }

    @Override
    public void process(Event event) {
        new DispatchTask(2, this, event).run();
    }
}
