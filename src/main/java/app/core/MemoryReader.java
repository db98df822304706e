package app.core;

import android.util.Log;

import kotlin.ResultKt;

/**
 * Shared checks for the analytics and search tasks. Its class object is also the lock those
 * tasks take.
 */
public final class MemoryReader {

    private MemoryReader() {
    }

    /**
     * Rethrows the failure when a coroutine resumes with one; any other value passes.
     */
    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void reportError(String errorId, String message, Throwable throwable) {
        Log.e(errorId, message, throwable);
    }
}
