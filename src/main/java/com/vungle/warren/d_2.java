package com.vungle.warren;

import android.util.Log;

/**
 * Reports a failed tracking request (kind 3) for its owner on the executor.
 */
public final class d_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("com.vungle.warren.d", "Tracking request failed for " + owner);
    }
}
