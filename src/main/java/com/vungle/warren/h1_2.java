package com.vungle.warren;

import android.util.Log;

/**
 * Reports a finished tracking request (kind 2) with its response on the executor.
 */
public final class h1_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object response;

    public h1_2(int kind, Object owner, Object response) {
        this.kind = kind;
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        Log.d("com.vungle.warren.h1", "Tracking request done: " + response);
    }
}
