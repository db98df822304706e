// Stand-in for an InMobi SDK internal class (the SDK is not served by any registry): an ad
// view's key and touch handlers, which leave every event to the view.
package com.inmobi.media;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class o6 {
    public static boolean a(o6 view, View target, int keyCode, KeyEvent event) {
        return false;
    }

    public static boolean a(View target, MotionEvent event) {
        return false;
    }
}
