package com.google.protobuf;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A listener whose role is picked by its kind c; d is the object it acts for. The shared
 * instance from x() holds the app's FirebaseAnalytics in d.
 */
public final class r_2 {

    /**
     * Listener around the onboarding controller, set while onboarding runs.
     */
    public static r_2 f;
    private static r_2 analytics;

    public final int c;
    public Object d;
    public final Object second;
    public final Object third;

    public r_2(Object d, Object second, Object third, int kind) {
        this.c = kind;
        this.d = d;
        this.second = second;
        this.third = third;
    }

    public r_2(Object d, int kind) {
        this(d, null, null, kind);
    }

    public r_2(Object d) {
        this(d, null, null, 1);
    }

    /**
     * The shared analytics holder; d stays null until analytics is initialised.
     */
    public static synchronized r_2 x() {
        if (analytics == null) {
            analytics = new r_2(null);
        }
        return analytics;
    }

    /**
     * Sends an event with its parameters to the FirebaseAnalytics held in d.
     */
    public final void y(String event, Bundle params) {
        ((FirebaseAnalytics) this.d).logEvent(event, params);
    }
}
