/*
 * Runs a subclass's execute as a Runnable so that any Throwable it throws is caught instead of
 * reaching the calling thread. The Throwable is logged at level 5 with its trace and also reported
 * as an error.
 */
package app.core;

import android.util.Log;

import app.logging.Logger2;

public abstract class SafeRunnable implements Runnable {
    public abstract void execute();

    @Override // java.lang.Runnable
    public final void run() {
        try {
            execute();
        } catch (Throwable throwable) {
            Logger2.logWithTrace(5, "Internal exception caught and handled by SafeRunnable.", throwable);
            Log.getStackTraceString(throwable);
            MemoryReader.reportError("SafeRunnableException", "Internal exception caught and handled by SafeRunnable.", throwable);
        }
    }
}
