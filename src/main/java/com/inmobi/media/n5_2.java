package com.inmobi.media;

/**
 * The playback state of an ad video: b playing, c paused, d completed, e stopped.
 */
public final class n5_2 {
    public String state = "idle";

    public static void b(n5_2 video) {
        video.state = "playing";
    }

    public static void c(n5_2 video) {
        video.state = "paused";
    }

    public static void d(n5_2 video) {
        video.state = "completed";
    }

    public static void e(n5_2 video) {
        video.state = "stopped";
    }
}
