// Stand-in for AdColony's Google Mobile Ads mediation adapter (not served by any registry): it
// holds the interstitial (d) and the banner session (f) that the AdColony listeners hand it.
package com.jirbo.adcolony;

import ads.webclient.AdConfig;
import ads.webclient.AdSession;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public class AdColonyAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {
    /** The interstitial last reported. */
    public AdConfig d;
    /** The banner session last loaded. */
    public AdSession f;
}
