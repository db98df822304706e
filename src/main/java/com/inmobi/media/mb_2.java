package com.inmobi.media;

/**
 * Receives the value a background step produced.
 */
public final class mb_2 {
    public Object value;

    public static void a(mb_2 receiver, Object value) {
        receiver.value = value;
    }
}
