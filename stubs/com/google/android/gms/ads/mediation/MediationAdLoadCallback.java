// Stand-in for Google Mobile Ads' MediationAdLoadCallback: an adapter reports a failed load.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<A, C> {
    void onFailure(AdError error);
}
