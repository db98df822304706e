package listeners;

import android.animation.ValueAnimator;

import com.melvovio.isubway.app.SplashAnimationController;

import util.log.AppLog;

/**
 * Follows the splash icon's animation frames: kind 4 marks the icon ready once its first frame
 * is drawn, so the splash may end as soon as the location checks are done too.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashAnimationController controller;
    public final int kind;

    public AnimationUpdateListener(SplashAnimationController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 4 && !controller.iconReady) {
            AppLog.debug("w", "handleLoadingSquadAnimation icon ready");
            controller.iconReady = true;
            controller.checkAnimationCanContinue();
        }
    }
}
