package threads;

import android.support.v4.media.j_2;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the worker threads of a pool: each runs its task through j_2 kind 7, which forbids network
 * access when strictMode is set and hands any Throwable of the task to the error handler.
 */
public final class PriorityThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean strictMode;
    public final ErrorHandler errorHandler;
    private int count;

    public PriorityThreadFactory(String name, boolean strictMode, ErrorHandler errorHandler) {
        this.name = name;
        this.strictMode = strictMode;
        this.errorHandler = errorHandler;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        return new Thread(new j_2(7, this, runnable), name + "-thread-" + count++);
    }

    /** Told of a Throwable that a task threw. */
    public interface ErrorHandler {
        void onError(Throwable t);
    }
}
