package app.core;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the remote config state and runs its fetches one after another.
 */
public final class ConfigManager {
    public final com.flurry.sdk.b config = new com.flurry.sdk.b();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submitTask(Runnable task) {
        executor.execute(task);
    }

    public static void log(String message) {
        Log.d("ConfigManager", message);
    }
}
