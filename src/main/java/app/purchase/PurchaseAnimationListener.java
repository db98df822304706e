/*
 * Starts a billing purchase as soon as the animation it listens to begins, so the purchase flow
 * opens while the animation plays. The subscription branch and the one-off branch build the same
 * PurchaseTask on the shared BillingManager; only the log message differs. The other callbacks are
 * empty.
 */
package app.purchase;

import android.animation.Animator;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.task.ProductDetails;
import billing.BillingManager;
import app.callbacks.PurchaseTask;

public final class PurchaseAnimationListener implements Animator.AnimatorListener {
    public final Activity activity;
    public final ProductDetails product;
    public final String source;

    public PurchaseAnimationListener(FragmentActivity activity, ProductDetails product, String source) {
        this.activity = activity;
        this.product = product;
        this.source = source;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SubscriptionManager.getInstance();
        final String tag = SubscriptionManager.TAG;
        // Product type only changes the log label; both branches pass the same activity, product,
        // source and step 1 to PurchaseTask.
        if ("subs".equalsIgnoreCase(this.product.productType)) {
            final SubscriptionManager manager = SubscriptionManager.getInstance();
            DebugLog.debug(tag, "makeSubPurchase sku[" + this.product + "] ");
            final BillingManager billingService = manager.billingClient;
            // The billing manager acts both as the executor and as the task's first argument.
            billingService.execute(new PurchaseTask(billingService, null, this.activity, this.product, this.source, 1));
        } else {
            final SubscriptionManager manager = SubscriptionManager.getInstance();
            DebugLog.debug(tag, "makeIapPurchase sku[" + this.product + "] ");
            final BillingManager billingService = manager.billingClient;
            billingService.execute(new PurchaseTask(billingService, null, this.activity, this.product, this.source, 1));
        }
    }

    /**
     * Ending or cancelling the animation has no effect on a purchase that has already been
     * started.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
