package com.vungle.warren;

import android.util.Log;

/**
 * Logs for the loader: d for errors, h for debug lines.
 */
public final class g2_2 {
    private g2_2() {
    }

    public static void d(String tag, String message) {
        Log.e(tag, message);
    }

    public static void h(String tag, String message) {
        Log.d(tag, message);
    }
}
