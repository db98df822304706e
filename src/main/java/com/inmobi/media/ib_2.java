package com.inmobi.media;

/**
 * The state of an ad view, as a state code.
 */
public final class ib_2 {
    public byte state;

    public static void a(ib_2 view, byte state) {
        view.state = state;
    }
}
