package app.tasks;

import android.app.Activity;
import android.content.Context;

import java.net.HttpURLConnection;

import app.core.HttpRequestTask;

/**
 * Work moved off the calling thread. Kind 1 closes a timed-out request's connection; kind 2
 * stores the time an interstitial was last shown.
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
            if (connection != null) {
                connection.disconnect();
            }
        } else if (kind == 2) {
            ((Activity) target).getSharedPreferences("interstitial", Context.MODE_PRIVATE).edit()
                    .putLong("last_interstitial_time", System.currentTimeMillis()).apply();
        }
    }
}
