package collection;

import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Turns analytics data collection on once onboarding ends with the user's choice. Kind 0 is a
 * subscriber, 1 the free version; trialPending tells that the trial was offered again.
 */
public final class CollectionEvent implements Runnable {
    public static final int SUBSCRIBED = 0;
    public static final int FREE = 1;

    public final Context context;
    public final int kind;
    public final boolean trialPending;

    public CollectionEvent(Context context, int kind, boolean trialPending) {
        this.context = context.getApplicationContext();
        this.kind = kind;
        this.trialPending = trialPending;
    }

    @Override
    public final void run() {
        Log.d("CollectionEvent", "enable data collection [" + (kind == SUBSCRIBED ? "subscribed" : "free") + "][trial " + trialPending + "]");
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
    }
}
