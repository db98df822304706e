// Stand-in for the Vungle SDK's ThreadUtils (the SDK is not served by any registry).
package com.vungle.warren.utility;

import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
