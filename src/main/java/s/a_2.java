/*
 * Writes the config client's log lines under one tag at a caller-chosen android.util.Log priority.
 */
package s;

import android.util.Log;

/**
 * The config client's log, at an android.util.Log priority.
 */
public final class a_2 {
    private static final String TAG = "ConfigClient";

    private a_2() {
    }

    public static void b(int priority, String message) {
        Log.println(priority, TAG, message);
    }

    public static void c(int priority, String message, Throwable t) {
        // The stack trace goes on a new line after the message.
        Log.println(priority, TAG, message + "\n" + Log.getStackTraceString(t));
    }
}
