package com.inmobi.media;

import android.util.Log;

/**
 * The SDK's log: level 1 is an error, 2 a warning, anything else debug.
 */
public final class c6_2 {
    private c6_2() {
    }

    public static void a(byte level, String tag, String message) {
        int priority = level == 1 ? Log.ERROR : level == 2 ? Log.WARN : Log.DEBUG;
        Log.println(priority, tag, message);
    }
}
