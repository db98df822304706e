/*
 * Drives the subscription upsell banner's height from a running ValueAnimator, writing each
 * animated pixel value into the banner's layout params and into the map view model's
 * active-requests LiveData so observers can follow the height.
 */
package com.melvovio.isubway.app;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final HomeActivity activity;

    public HeightAnimatorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = HomeActivity.DEFAULT_FLAG;
        HomeActivity homeActivity = activity;
        // Any failure, such as a non-Integer animated value or a missing banner, is swallowed and
        // that frame is skipped.
        try {
            int animatedValue = (int) ((Integer) animation.getAnimatedValue());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeActivity.subscriptionUpsellBanner.getLayoutParams();
            layoutParams.height = animatedValue;
            homeActivity.mapViewModel.getActiveRequests().setValue(Integer.valueOf(animatedValue));
            homeActivity.subscriptionUpsellBanner.setLayoutParams(layoutParams);
        } catch (Exception unused) {
        }
    }
}
