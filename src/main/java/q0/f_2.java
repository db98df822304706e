package q0;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a pool of background threads (2 is the background pool of tasks).
 */
public final class f_2 implements Executor {
    private final ExecutorService pool = Executors.newCachedThreadPool();
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
