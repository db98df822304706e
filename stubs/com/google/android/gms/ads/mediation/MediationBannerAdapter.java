// Stand-in for Google Mobile Ads' MediationBannerAdapter: a mediation adapter that serves banners.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
