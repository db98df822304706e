package com.vungle.warren;

/**
 * Delivers load results to a placement's listener (c) on the main thread.
 */
public final class h0_2 {
    public final ShortcutType c;

    public h0_2(ShortcutType listener) {
        this.c = listener;
    }
}
