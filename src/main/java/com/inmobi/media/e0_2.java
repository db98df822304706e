/*
 * Simulates a back press on an activity or a view: a down then an up KEYCODE_BACK event are
 * dispatched at once on the calling thread, and the listener, when given, learns whether either
 * event was handled.
 */
package com.inmobi.media;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * Sends a back key press to an ad screen and tells the listener whether it was handled.
 */
public final class e0_2 {
    private static KeyEvent key(int action) {
        return new KeyEvent(action, KeyEvent.KEYCODE_BACK);
    }

    public static void a(e0_2 owner, Activity activity, long delayMillis, boolean immediate, d0_2 listener) {
        boolean handled = activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN));
        // The |= keeps true when the down event was handled even if the up event is not.
        handled |= activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP));
        if (listener != null) {
            listener.onDelivered(handled);
        }
    }

    public static void a(e0_2 owner, View view, long delayMillis, boolean immediate, d0_2 listener) {
        boolean handled = view.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN));
        handled |= view.dispatchKeyEvent(key(KeyEvent.ACTION_UP));
        if (listener != null) {
            listener.onDelivered(handled);
        }
    }
}
