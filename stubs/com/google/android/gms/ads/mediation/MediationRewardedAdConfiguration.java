// Stand-in for Google Mobile Ads' MediationRewardedAdConfiguration: the settings a rewarded
// adapter's load receives.
package com.google.android.gms.ads.mediation;

public class MediationRewardedAdConfiguration {
}
