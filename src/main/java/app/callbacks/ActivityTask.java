package app.callbacks;

import android.content.Context;

/**
 * Work on an activity, run off the main thread, chosen by kind: 3 saves the time of the last
 * campaign interstitial.
 */
public final class ActivityTask implements Runnable {
    public final Object activity;
    public final int kind;

    public ActivityTask(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3: InterstitialHandler and CampaignCheckTask read this time for the back-off and
        // the 30-second window.
        Context context = (Context) activity;
        context.getSharedPreferences("g0", Context.MODE_PRIVATE).edit()
                .putLong("LAST_CAMPAIGN_TIME", androidx.datastore.preferences.protobuf.a_2.b()).apply();
    }
}
