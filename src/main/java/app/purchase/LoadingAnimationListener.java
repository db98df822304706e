/*
 * Chains the purchase screen's Lottie animations and the splash icon reveal through one animator
 * listener whose step value picks the action when an animation ends. At step 0, the end of the
 * lines animation either moves on to confetti, when the purchase has completed, or hides the
 * animations and the overlay. The confetti listener it installs runs step 2, which reveals the
 * success layout and schedules a follow-up task. Step 1 only hides the overlay, and other steps
 * flag the splash reveal as started. Steps 0 and 2 and the default remove themselves from their
 * view when they fire.
 */
package app.purchase;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.melvovio.isubway.app.MarginAnimation;
import com.melvovio.isubway.app.SplashAnimationController;

import app.callbacks.TaskRunner;
import util.log.AppLog;

/**
 * step picks the behaviour. Steps 0 to 2 expect a PurchaseLauncher target, and any other step expects a
 * SplashAnimationController. Only the other steps log start and cancel.
 */
public final class LoadingAnimationListener implements Animator.AnimatorListener {
    public final int step;
    public final Object target;

    public LoadingAnimationListener(Object target, int step) {
        this.step = step;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (step) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                int revealState = SplashAnimationController.REVEAL_STATE;
                AppLog.debug("w", "handleLoadingSquadAnimation onAnimationStart");
                break;

        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (step) {
            case 0:
                PurchaseLauncher earth = (PurchaseLauncher) target;

                ((LottieAnimationView) earth.linesAnimation).removeAnimatorListener(this);

                // purchaseCompleted must already be set when the lines animation ends; it alone
                // chooses between the confetti path and tearing the screen down.
                if (earth.purchaseCompleted) {
                    ((LottieAnimationView) earth.linesAnimation).setVisibility(View.GONE);
                    ((LottieAnimationView) earth.confettiAnimation).setVisibility(View.VISIBLE);

                    ((LottieAnimationView) earth.confettiAnimation).addAnimatorListener(new LoadingAnimationListener(earth, 2));
                    ((LottieAnimationView) earth.confettiAnimation).setRepeatCount(0);
                    ((LottieAnimationView) earth.confettiAnimation).playAnimation();
                } else {
                    // Without a completed purchase, no success layout is shown; both the
                    // animations and the overlay are hidden at once.
                    earth.hideAnimations();
                    earth.hideOverlay();
                }
                break;
            case 1:
                earth = (PurchaseLauncher) target;

                earth.overlay.setVisibility(View.GONE);
                break;
            case 2:
                earth = (PurchaseLauncher) target;

                ((LottieAnimationView) earth.confettiAnimation).removeAnimatorListener(this);

                // The animations are hidden before the success layout appears, so the confetti
                // never overlaps it.
                earth.hideAnimations();

                earth.successLayout.setVisibility(View.VISIBLE);
                // The alpha is reset to 0 after the view is made visible, so the fade below starts
                // from transparent rather than flashing at full opacity.
                earth.successLayout.setAlpha(0f);
                // The current top margin is the start value handed to MarginAnimation. The layout
                // params must be RelativeLayout params, or this cast throws ClassCastException.
                int margin = ((RelativeLayout.LayoutParams) earth.successLayout.getLayoutParams()).topMargin;
                Animation loadingAnim = new MarginAnimation(earth, margin, 1);
                loadingAnim.setDuration(earth.successLayout.getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
                earth.successLayout.startAnimation(loadingAnim);
                // The margin slide uses the system long duration and the fade uses the medium one,
                // so the fade finishes first.
                earth.successLayout.animate().alpha(1f).setDuration(earth.successLayout.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();

                // Two seconds after the success layout starts to appear, a TaskRunner with step 19
                // runs on the launcher's handler.
                earth.handler.postDelayed(new TaskRunner(earth, 19), 2000L);

                break;

            default:
                int revealState = SplashAnimationController.REVEAL_STATE;
                SplashAnimationController controller = (SplashAnimationController) target;

                AppLog.debug("w", "handleLoadingSquadAnimation onAnimationEnd onboarding?[" + controller.onboardingShown + "]");

                // The reveal is flagged as started whether or not onboarding follows.
                controller.revealStarted = true;

                controller.iconView.removeAnimatorListener(this);

                if (controller.onboardingShown) {
                    controller.showOnboarding();
                }
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (step) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                int revealState = SplashAnimationController.REVEAL_STATE;
                AppLog.debug("w", "handleLoadingSquadAnimation onAnimationCancel");
                break;

        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {}

}
