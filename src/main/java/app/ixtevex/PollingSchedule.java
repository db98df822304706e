/*
 * Holds an initial delay, a repeat period and a time unit in final fields set once by the
 * constructor.
 */
package app.ixtevex;

import java.util.concurrent.TimeUnit;

public final class PollingSchedule {
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public PollingSchedule(long initialDelay, long period, TimeUnit unit) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }
}
