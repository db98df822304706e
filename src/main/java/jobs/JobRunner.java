package jobs;

/**
 * Runs a job and answers RESULT_SUCCESS or RESULT_RESCHEDULE.
 */
public interface JobRunner {
    int RESULT_SUCCESS = 0;
    int RESULT_RESCHEDULE = 2;

    int run(Job job);
}
