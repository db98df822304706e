// Stand-in for the Vungle mediation adapter of Google Mobile Ads: turns a Vungle SDK exception into
// an AdError.
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.AdError;

public final class VungleMediationAdapter {
    public static final String VUNGLE_SDK_ERROR_DOMAIN = "com.vungle.warren";

    private VungleMediationAdapter() {
    }

    public static AdError getAdError(Exception exception) {
        return new AdError(0, exception.getLocalizedMessage(), VUNGLE_SDK_ERROR_DOMAIN);
    }
}
