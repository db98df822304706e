/*
 * Deferred task that logs one session event through AnalyticsEventLogger, passing its name, type,
 * parameters, timed and critical flags, start time and duration unchanged.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class SessionEventTask extends SafeRunnable {
    public final String eventName;
    public final int eventType;
    public final Map params;
    public final boolean isTimed;
    public final boolean isCritical;
    public final long startTime;
    public final long duration;

    public SessionEventTask(String eventName, int eventType, HashMap params, boolean isTimed, boolean isCritical, long startTime, long duration) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.params = params;
        this.isTimed = isTimed;
        this.isCritical = isCritical;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public final void execute() {
        // Logging runs first, before any lock on MemoryReader.class is taken.
        AnalyticsEventLogger.logEvent(eventName, eventType, params, isTimed, isCritical, startTime, duration);
        // All six branches, split by empty parameters, isTimed and isCritical, do the same thing:
        // take and release the MemoryReader class monitor and return, so the flags do not change
        // what happens after logging.
        if (this.params.isEmpty()) {
            if (isTimed) {
                if (isCritical) {
                    synchronized (MemoryReader.class) {
                        return;
                    }
                }
                synchronized (MemoryReader.class) {
                    return;
                }
            }
            synchronized (MemoryReader.class) {
                return;
            }
        }
        if (isTimed) {
            if (isCritical) {
                synchronized (MemoryReader.class) {
                    return;
                }
            }
            synchronized (MemoryReader.class) {
                return;
            }
        }
        synchronized (MemoryReader.class) {
            return;
        }
    }
}
