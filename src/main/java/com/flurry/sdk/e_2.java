package com.flurry.sdk;

import app.core.BaseState;
import app.core.EventListener;

/**
 * The source of activity lifecycle events; trackers subscribe with k.
 */
public class e_2 extends BaseState {
    public final void k(EventListener listener) {
        addListener(listener);
    }
}
