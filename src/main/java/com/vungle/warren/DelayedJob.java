/*
 * Pairs a job with the uptime in milliseconds at which JobScheduler treats it as due.
 */
package com.vungle.warren;

import jobs.Job;

public final class DelayedJob {
    public final long delayMillis;
    public final Job job;

    public DelayedJob(long delayMillis, Job job) {
        this.delayMillis = delayMillis;
        this.job = job;
    }
}
