/*
 * Marks a timer running and records its wall-clock start in milliseconds.
 */
package com.inmobi.media;

/**
 * Starts a timer.
 */
public final class v6_2 {
    private v6_2() {
    }

    public static void a(ic_2 timer) {
        timer.running = true;
        timer.startedAt = System.currentTimeMillis();
    }
}
