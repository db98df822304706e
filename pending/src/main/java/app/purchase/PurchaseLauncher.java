package app.purchase;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.mxdata.dubaimetro.Market.R;

import app.task.ProductDetails;

/**
 * The paywall's purchase overlay. The purchase starts as the looping lines animation starts; once
 * the purchase is made (purchaseCompleted) the lines finish their loop, the confetti plays and the
 * success message slides in (LoadingAnimationListener); a failure fades the overlay out.
 */
public final class PurchaseLauncher {
    public View overlay;
    public View linesAnimation;
    public View confettiAnimation;
    public View iconLayout;
    public View successLayout;
    public Handler handler;
    public BillingEventListener listener;
    public boolean purchaseCompleted;

    public final void initAnimations() {
        ((LottieAnimationView) linesAnimation).setAnimation(R.raw.subscription_purchase_lines);
        ((LottieAnimationView) confettiAnimation).setAnimation(R.raw.subscription_purchase_confetti);
    }

    public final void launchPurchaseFlow(FragmentActivity activity, ProductDetails product, String offerToken) {
        resetState();
        LottieAnimationView lines = (LottieAnimationView) linesAnimation;
        lines.addAnimatorListener(new PurchaseAnimationListener(activity, product, offerToken));
        overlay.animate().cancel();
        overlay.setAlpha(1f);
        overlay.setVisibility(View.VISIBLE);
        lines.setVisibility(View.VISIBLE);
        lines.playAnimation();
    }

    /**
     * The purchase failed or was cancelled: the overlay fades out and is then hidden.
     */
    public final void hideOverlay() {
        hideAnimations();
        overlay.animate().alpha(0f).setListener(new LoadingAnimationListener(this, 1)).start();
    }

    public final void hideAnimations() {
        ((LottieAnimationView) linesAnimation).cancelAnimation();
        ((LottieAnimationView) confettiAnimation).cancelAnimation();
        linesAnimation.setVisibility(View.GONE);
        confettiAnimation.setVisibility(View.GONE);
    }

    public final void resetIconLayout() {
        iconLayout.setScaleX(1f);
        iconLayout.setScaleY(1f);
        iconLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ready for a new purchase: the lines loop again and report only to this launcher.
     */
    public final void resetState() {
        purchaseCompleted = false;
        LottieAnimationView lines = (LottieAnimationView) linesAnimation;
        lines.removeAllAnimatorListeners();
        lines.addAnimatorListener(new LoadingAnimationListener(this, 0));
        lines.setRepeatCount(LottieDrawable.INFINITE);
        ((LottieAnimationView) confettiAnimation).removeAllAnimatorListeners();
        confettiAnimation.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        resetIconLayout();
    }
}
