package jobs;

/**
 * Takes jobs to run.
 */
public interface JobCallback {
    void addJob(Job job);
}
