package workers;

import android.content.Context;

/**
 * Work run off the caller's thread, chosen by kind: 2 saves the time of the last blended
 * interstitial.
 */
public final class BackgroundTask extends Thread {
    public final Object target;
    public final int kind;

    public BackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 2: BlendedInterstitialManager reads this time for its backoff and 30-second window.
        // A null activity (an ad dismissed after its activity went) saves nothing.
        Context context = (Context) target;
        if (context != null) {
            context.getSharedPreferences("n", Context.MODE_PRIVATE).edit()
                    .putLong("LAST_CAMPAIGN_TIME", androidx.datastore.preferences.protobuf.a_2.b()).apply();
        }
    }
}
