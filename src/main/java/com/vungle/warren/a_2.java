/*
 * Receives the result of preparing a presenter for a VungleActivity, and either shuts the activity
 * down on error or wires the presenter in.
 */
package com.vungle.warren;

import android.util.Pair;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.VungleActivity;

public final class a_2 implements a9.a_2 {
    public final VungleActivity c;

    public a_2(VungleActivity activity) {
        this.c = activity;
    }

    public final void a(Pair presenterPair, VungleException exception) {
        if (exception != null) {
            c.f = null;
            VungleActivity.a(exception.c, c.e);
            c.finish();
            return;
        }
        // otherwise, success
        c.c = (b9.c_2) presenterPair.second;
        c.c.i(VungleActivity.l);
        c.c.e((b9.a_2) presenterPair.first, c.g);
        // getAndSet clears the flag atomically, so c.n runs at most once each time the flag is
        // set.
        if (c.h.getAndSet(false)) {
            c.n();
        }
    }

    @Override
    public final void close() {
        c.finish();
    }
}
