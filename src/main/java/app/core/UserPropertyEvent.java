/*
 * Creates user-property events and posts them to the shared Dispatcher. Each event carries a
 * sequence number from a process-wide counter, the elapsed-realtime timestamp, the property name,
 * its list of values and a type code.
 */
package app.core;

import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserPropertyEvent extends Event {
    /**
     * Starts at 0 and is read with incrementAndGet, so the first event gets 1, and concurrent
     * callers never get the same number.
     */
    public static final AtomicInteger sequenceCounter = new AtomicInteger(0);

    public UserPropertyEvent(UserPropertyData data) {
        super(data);
    }

    public static void logProperty(String propertyName, String value, int propertyType) {
        // A null value becomes an empty list and any other value a one-element list, e.g.
        // logProperty("tier", null, 1) posts no values rather than a null entry.
        enqueueProperty(propertyName, value == null ? Collections.emptyList() : Collections.singletonList(value), propertyType);
    }

    public static void enqueueProperty(String propertyName, List values, int propertyType) {
        Dispatcher.getInstance().post(new UserPropertyEvent(new UserPropertyData(sequenceCounter.incrementAndGet(), SystemClock.elapsedRealtime(), propertyName, values, propertyType)));
    }

    @Override // app.core.Event
    public final EventType getType() {
        return EventType.USER_PROPERTY;
    }
}
