package com.inmobi.media;

import android.util.Log;

/**
 * Configuration fetches: b(f) ends one, b(f, error) ends one with an error, c logs a fetch
 * message.
 */
public final class x0_2 {
    private x0_2() {
    }

    public static void b(f_2 fetch) {
        fetch.done = true;
    }

    public static void b(f_2 fetch, String error) {
        fetch.done = true;
        fetch.error = error;
    }

    public static void c(String message) {
        Log.d("InMobi", message);
    }
}
