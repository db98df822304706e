package com.inmobi.media;

/**
 * Hands a telemetry event to its sink.
 */
public final class f8_2 {
    private f8_2() {
    }

    public static void a(v7_2 event, w7_2 sink) {
        sink.events.add(event);
    }
}
