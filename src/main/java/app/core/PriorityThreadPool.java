/*
 * Runs HttpRequestTask runnables on a ThreadPoolExecutor backed by a priority queue while keeping
 * the owning KeyedExecutor's task map current. newTaskFor wraps each task and records task to
 * wrapper under the map's lock, and afterExecute unwraps the finished runnable, removes its map
 * entry and calls removeTask on the manager. Callable submissions are refused.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool
extends ThreadPoolExecutor {
    public final KeyedExecutor manager;

    public PriorityThreadPool(KeyedExecutor keyedExecutor, TimeUnit timeUnit, PriorityBlockingQueue priorityBlockingQueue) {
        // No core threads, at most five threads, and idle threads end after 5000 units of the
        // given TimeUnit.
        super(0, 5, 5000L, timeUnit, priorityBlockingQueue);
        this.manager = keyedExecutor;
    }

    @Override
    public final void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        HttpRequestTask task = KeyedExecutor.unwrapTask(runnable);
        // Runnables that KeyedExecutor.unwrapTask cannot resolve to a task are skipped, leaving
        // manager state untouched.
        if (task == null) {
            return;
        }
        synchronized (this.manager.keyToTasks) {
            this.manager.keyToTasks.remove(task);
        }
        this.manager.removeTask(task);
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        KeyedExecutor.unwrapTask(runnable);
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object object) {
        WrappedTask wrappedTask = new WrappedTask(runnable, object);
        synchronized (this.manager.keyToTasks) {
            // Each submitted runnable must be an HttpRequestTask; any other runnable makes this
            // cast throw before the wrapper is recorded.
            this.manager.keyToTasks.put((HttpRequestTask)runnable, wrappedTask);
        }
        return wrappedTask;
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        throw new UnsupportedOperationException("Callable not supported");
    }
}
