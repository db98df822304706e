package com.melvovio.isubway.app;

import android.view.View;
import android.view.animation.Animation;

import util.log.AppLog;
import app.remoteconfig.RemoteConfigManager;
import app.map.MapViewModel;

/**
 * Ends the splash once the fade animation has finished.
 */
public final class FadeAnimationListener implements Animation.AnimationListener {

    public final SplashAnimationController controller;

    public FadeAnimationListener(SplashAnimationController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = SplashAnimationController.REVEAL_STATE;
        AppLog.debug("w", "startBackgroundFadeAnimation onAnimationEnd");
        SplashAnimationController controller = this.controller;
        // Setting GONE after the fade takes the container out of layout and touch handling.
        controller.container.setVisibility(View.GONE);
        SplashRevealListener listener = controller.listener;
        // The listener must be a HomeActivity. The remote config callback is registered only once
        // map data exists.
        if (listener != null) {
            HomeActivity activity = (HomeActivity) listener;
            MapViewModel mapViewModel = activity.mapViewModel;
            if (mapViewModel != null && mapViewModel.getMapData() != null) {
                RemoteConfigManager.getInstance().runWhenReady(new HomeActivityCallback(activity, 8));
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
