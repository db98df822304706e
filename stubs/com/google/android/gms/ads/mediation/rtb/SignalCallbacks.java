// Stand-in for Google Mobile Ads' bidding SignalCallbacks: an adapter hands back its bid signals
// or an error.
package com.google.android.gms.ads.mediation.rtb;

import com.google.android.gms.ads.AdError;

public interface SignalCallbacks {
    void onSuccess(String signals);

    void onFailure(AdError error);
}
