// Stand-in for the IAB Open Measurement SDK entry point as bundled for adcolony (not served by any
// registry): activation only records that it happened.
package com.iab.omid.library.adcolony;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
