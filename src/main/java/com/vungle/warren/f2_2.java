package com.vungle.warren;

import jobs.Job;
import jobs.JobCallback;

/**
 * Passes jobs on to the scheduler that runs them.
 */
public final class f2_2 implements JobCallback {
    public final JobCallback scheduler;

    public f2_2(JobCallback scheduler) {
        this.scheduler = scheduler;
    }

    public void b(Job job) {
        scheduler.addJob(job);
    }

    @Override
    public void addJob(Job job) {
        b(job);
    }
}
