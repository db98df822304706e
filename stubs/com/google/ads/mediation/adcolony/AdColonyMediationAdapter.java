// Stand-in for the AdColony mediation adapter of Google Mobile Ads: the error helpers the app's
// AdColony code calls.
package com.google.ads.mediation.adcolony;

import com.google.android.gms.ads.AdError;

public final class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.adcolony";
    public static final String ADCOLONY_SDK_ERROR_DOMAIN = "com.jirbo.adcolony";

    private AdColonyMediationAdapter() {
    }

    /** An error found by the adapter itself, such as a missing zone id. */
    public static AdError createAdapterError(int code, String message) {
        return new AdError(code, message, ERROR_DOMAIN);
    }

    /** An error that the AdColony SDK reported. */
    public static AdError createSdkError(int code, String message) {
        return new AdError(code, message, ADCOLONY_SDK_ERROR_DOMAIN);
    }

    /** The AdColony SDK failed without saying why. */
    public static AdError createSdkError() {
        return createSdkError(100, "AdColony SDK returned a failure callback.");
    }
}
