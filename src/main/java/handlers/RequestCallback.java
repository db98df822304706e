package handlers;

import app.core.NetworkTask;

/**
 * Run when a network request completes: hands the request's result to its callback.
 */
public final class RequestCallback implements Runnable {
    public final NetworkTask task;
    public final int kind;

    public RequestCallback(NetworkTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.deliverResult();
    }
}
