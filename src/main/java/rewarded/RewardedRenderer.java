package rewarded;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * A rewarded ad being loaded for a mediation request: the request's settings and the callback
 * that learns the load's outcome.
 */
public final class RewardedRenderer {
    public MediationRewardedAdConfiguration adConfiguration;
    public MediationAdLoadCallback loadCallback;
}
