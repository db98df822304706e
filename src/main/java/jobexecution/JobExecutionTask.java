package jobexecution;

import jobhandling.JobHandler;
import jobs.Job;
import jobs.JobCallback;
import jobs.JobRunner;

/**
 * Runs one due job on the executor and hands it back to the scheduler when it asks to be
 * rescheduled.
 */
public final class JobExecutionTask implements Runnable {
    public final Job job;
    public final JobRunner runner;
    public final JobCallback scheduler;
    public final JobHandler handler;

    public JobExecutionTask(Job job, JobRunner runner, JobCallback scheduler, JobHandler handler) {
        this.job = job;
        this.runner = runner;
        this.scheduler = scheduler;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (runner.run(job) == JobRunner.RESULT_RESCHEDULE) {
            scheduler.addJob(job);
        }
    }
}
