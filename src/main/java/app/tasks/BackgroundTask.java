/*
 * A Thread that acts on target according to kind. For kind 1 it disconnects the HttpRequestTask's
 * connection, and any other kind does nothing.
 */
package app.tasks;

import java.net.HttpURLConnection;

import app.core.HttpRequestTask;

/**
 * Work moved off the calling thread. Kind 1 closes a timed-out request's connection.
 */
public final class BackgroundTask extends Thread {
    public final Object target;
    public final int kind;

    public BackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            HttpURLConnection connection = ((HttpRequestTask) target).connection;
            // A request whose connection was never set has nothing to close.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
