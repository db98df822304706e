package com.iab.omid.library.adcolony.adsession;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * An ad session: the ad view it measures, whether it has started and not yet finished, and the
 * publisher that passes its state on.
 */
public final class a_2 {
    /** Keeps the last foreground state that was published for the session. */
    public static final class StatePublisher {
        public boolean foreground = true;

        public void a(boolean foreground) {
            this.foreground = foreground;
        }
    }

    private final StatePublisher publisher = new StatePublisher();
    private WeakReference<View> adView = new WeakReference<>(null);
    public boolean started;
    public boolean finished;

    public StatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    public void registerAdView(View view) {
        adView = new WeakReference<>(view);
    }

    /** The ad view, or null once it is gone. */
    public View e() {
        return adView.get();
    }

    /** True while the session is running. */
    public boolean f() {
        return started && !finished;
    }
}
