package adinit;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.ads2.AdLog;
import app.ads2.AdMobInitListener;

/**
 * Starts the Mobile Ads SDK once per process, before the first ad is set up.
 */
public final class AdInitializer {
    public static AdInitializer instance;

    public boolean initialised = false;

    public static AdInitializer getInstance() {
        if (instance == null) {
            instance = new AdInitializer();
        }
        return instance;
    }

    public void initialize(Context context) {
        if (initialised) {
            return;
        }
        initialised = true;
        AdLog.logDebug("j0", "Admob Init");
        MobileAds.initialize(context.getApplicationContext(), new AdMobInitListener());
    }
}
