/*
 * Links connectivity ticks to a JobScheduler: each tick reruns its due-job scan, and the interval
 * value is ignored.
 */
package com.vungle.warren;

import com.vungle.warren.utility.TickListener;

public final class QueueTickCallback implements TickListener {
    public final JobScheduler scheduler;

    public QueueTickCallback(JobScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onTick(int interval) {
        scheduler.runDueJobs();
    }
}
