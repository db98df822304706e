// Stand-in for Google Mobile Ads' mediation InitializationCompleteCallback: an adapter reports
// its start-up through it.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
