// Stand-in for Google Mobile Ads' MediationRewardedAdCallback: a rewarded adapter reports playback
// and the reward.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onVideoComplete();

    void onUserEarnedReward(RewardItem reward);
}
