/*
 * Wraps an optional ResultCallback and forwards each of its three methods. When the wrapped
 * callback is null, a call does nothing. On the main thread the callback is called directly; on
 * any other thread the call is handed to the supplied executor as a runnable.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.utility.JobExecutor;
import com.vungle.warren.utility.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * Delivers callbacks on the main thread.
 */
public final class MainThreadCallback implements ResultCallback {

    public final ResultCallback callback;
    /**
     * Stored as an ExecutorService although the constructor takes a JobExecutor; it receives every
     * call made off the main thread.
     */
    public final ExecutorService executor;

    public MainThreadCallback(JobExecutor executor, ResultCallback callback) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onError(VungleException exception) {
        if (callback == null) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            callback.onError(exception);
        } else {
            executor.execute(new android.support.v4.media.j_2(24, this, exception));
        }
    }

    @Override
    public void onStatus(String status) {
        if (callback == null) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            callback.onStatus(status);
        } else {
            executor.execute(new android.support.v4.media.j_2(25, this, status));
        }
    }

    @Override
    public void onSuccess() {
        if (callback == null) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            callback.onSuccess();
        } else {
            // TaskRunnable type 2 calls the wrapped callback's onSuccess when the executor runs
            // it.
            executor.execute(new TaskRunnable(this, 2));
        }
    }
}
