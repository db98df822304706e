package com.inmobi.media;

/**
 * A one-shot task that remembers it ran.
 */
public final class v2_2 {
    public boolean ran;

    public static void a(v2_2 task) {
        task.ran = true;
    }
}
