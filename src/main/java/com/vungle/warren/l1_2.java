package com.vungle.warren;

import com.vungle.warren.utility.x_2;

/**
 * Sends tracking requests: j is the executor they report on, k runs when it refuses work.
 */
public final class l1_2 {
    public final x_2 j;
    public final Runnable k;

    public l1_2(x_2 executor, Runnable onRejected) {
        this.j = executor;
        this.k = onRejected;
    }
}
