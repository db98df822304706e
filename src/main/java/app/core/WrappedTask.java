package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.FutureTask;

/**
 * The future of a request run by a PriorityThreadPool; it holds the request weakly.
 */
public final class WrappedTask extends FutureTask<Object> {
    public final WeakReference<Runnable> runnableRef;

    public WrappedTask(Runnable runnable, Object result) {
        super(runnable, result);
        this.runnableRef = new WeakReference<>(runnable);
    }
}
