package com.inmobi.media;

import android.util.Log;

/**
 * An error listener: a keeps the last error, b logs one.
 */
public final class z2_2 {
    public z1_2 last;

    public void a(z1_2 error) {
        last = error;
    }

    public static void b(z1_2 error) {
        Log.e("InMobi", "Error", error.exception);
    }
}
