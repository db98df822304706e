/*
 * Deferred task that logs a FlurryEvent by name through AnalyticsEventLogger as type 5, untimed
 * and non-critical, with the given parameters, start time and duration.
 */
package app.core;

import com.flurry.android.FlurryEvent;

import java.util.HashMap;
import java.util.Map;

public final class FlurryEventTask extends SafeRunnable {
    public final FlurryEvent event;
    public final Map params;
    public final long startTime;
    public final long duration;

    public FlurryEventTask(FlurryEvent flurryEvent, HashMap hashMap, long startTime, long duration) {
        this.event = flurryEvent;
        this.params = hashMap;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public final void execute() {
        AnalyticsEventLogger.logEvent(event.eventName, 5, params, false, false, startTime, duration);
        // Both branches only acquire and release the MemoryReader class monitor, so the task may
        // wait for another thread holding that lock before finishing.
        if (this.params.isEmpty()) {
            synchronized (MemoryReader.class) {
                return;
            }
        }
        synchronized (MemoryReader.class) {
            return;
        }
    }
}
