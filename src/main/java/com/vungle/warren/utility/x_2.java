package com.vungle.warren.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The background executor (b) of the tracking requests: a refused task runs its fallback.
 */
public final class x_2 {
    public static final x_2 b = new x_2();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void a(Runnable task, Runnable onRejected) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            if (onRejected != null) {
                onRejected.run();
            }
        }
    }
}
