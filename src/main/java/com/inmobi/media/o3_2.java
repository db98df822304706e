package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on an ad's controls. a to d record where the last touch went down and leave the event
 * to the view (not consumed).
 */
public final class o3_2 {
    public float lastX;
    public float lastY;

    private static boolean track(o3_2 controls, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            controls.lastX = event.getX();
            controls.lastY = event.getY();
        }
        return false;
    }

    public static boolean a(o3_2 controls, View view, MotionEvent event) {
        return track(controls, event);
    }

    public static boolean b(o3_2 controls, View view, MotionEvent event) {
        return track(controls, event);
    }

    public static boolean c(o3_2 controls, View view, MotionEvent event) {
        return track(controls, event);
    }

    public static boolean d(o3_2 controls, View view, MotionEvent event) {
        return track(controls, event);
    }
}
