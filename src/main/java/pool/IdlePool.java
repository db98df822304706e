package pool;

import java.util.concurrent.TimeUnit;

import runner.TaskRunner;

/**
 * A pool of idle connections; each is kept for five units of the given time unit before the
 * runner's cleanup closes it.
 */
public final class IdlePool {
    public final TaskRunner runner;
    public final long keepAliveNanos;

    public IdlePool(TaskRunner runner, TimeUnit timeUnit) {
        this.runner = runner;
        this.keepAliveNanos = timeUnit.toNanos(5);
    }
}
