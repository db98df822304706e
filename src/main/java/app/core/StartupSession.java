package app.core;

import android.os.SystemClock;
import android.util.Log;

/**
 * The app start figures: when the process started, the heap and system memory used then, and the
 * task that reports them.
 */
public final class StartupSession {
    /** When this class was loaded, which is early in the process start. */
    public static final long launchTime = SystemClock.elapsedRealtime();
    private static StartupSession instance;

    public Runnable task;
    public long startTime;
    public long heapUsed;
    public long systemMemoryUsed;

    public static synchronized StartupSession getInstance() {
        if (instance == null) {
            instance = new StartupSession();
        }
        return instance;
    }

    void report() {
        Log.d("StartupSession", "start " + startTime + ", heap used " + heapUsed + ", system memory used " + systemMemoryUsed);
    }
}
