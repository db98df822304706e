package runner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background housekeeping tasks; DEFAULT is the process-wide runner.
 */
public final class TaskRunner {
    public static final TaskRunner DEFAULT = new TaskRunner();

    public final ExecutorService executor = Executors.newCachedThreadPool();
}
