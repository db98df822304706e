package com.inmobi.media;

import android.util.Log;

import java.util.Map;

/**
 * Telemetry: an event name with its parameters, written to the log.
 */
public final class za_2 {
    private za_2() {
    }

    public static void b(String event, Map<?, ?> params) {
        Log.d("InMobi", event + " " + params);
    }
}
