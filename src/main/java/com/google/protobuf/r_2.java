package com.google.protobuf;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionPurchaseListener;
import billing.BillingUpdatesListener;

/**
 * A listener whose role is picked by its kind c; d is the object it acts for. The shared
 * instance from x() holds the app's FirebaseAnalytics in d. Kind 1 is SubscriptionManager's
 * billing listener: it keeps the manager's purchases and state and tells its listeners.
 */
public final class r_2 implements BillingUpdatesListener {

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

    @Override
    public final void onBillingClientSetupFinished() {
        for (SubscriptionPurchaseListener listener : listeners()) {
            listener.onBillingSetup();
        }
    }

    /**
     * The purchases owned now; the manager is ready (state 3). The paid state changes only here.
     */
    @Override
    public final void onPurchasesUpdated(List purchases) {
        SubscriptionManager manager = (SubscriptionManager) this.d;
        boolean wasPaid = manager.hasPurchases();
        manager.purchases = new ArrayList(purchases);
        manager.connectionState = 3;
        for (SubscriptionPurchaseListener listener : listeners()) {
            listener.onPurchasesUpdated();
        }
        if (wasPaid != manager.hasPurchases()) {
            for (SubscriptionPurchaseListener listener : listeners()) {
                listener.onSubscriptionStateChanged(manager.hasPurchases());
            }
        }
    }

    @Override
    public final void onPurchaseError(int responseCode) {
        for (SubscriptionPurchaseListener listener : listeners()) {
            listener.onPurchaseError(responseCode);
        }
    }

    @Override
    public final void onUserCancelled() {
        for (SubscriptionPurchaseListener listener : listeners()) {
            listener.onUserCancelled();
        }
    }

    /**
     * A copy, so that a listener may remove itself while being told.
     */
    private List<SubscriptionPurchaseListener> listeners() {
        List listeners = ((SubscriptionManager) this.d).listeners;
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
