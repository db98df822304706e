package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

/**
 * Keeps the top inset (a display cutout or status bar) that full-screen ads must stay clear of,
 * in pixels.
 */
public final class m3_2 {
    public static int topInset;

    private m3_2() {
    }

    public static void a(WindowInsets insets, Context context) {
        topInset = insets == null ? 0 : insets.getSystemWindowInsetTop();
    }
}
