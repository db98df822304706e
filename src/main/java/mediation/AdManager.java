package mediation;

import adsdk.AdOptions;

import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * The rewarded ad adapter's shared manager: turns a mediation request's settings into the ad
 * network's request options.
 */
public final class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The request carries no settings the network reads, so the options are the defaults. */
    public static AdOptions getAdOptions(MediationRewardedAdConfiguration configuration) {
        return new AdOptions();
    }
}
