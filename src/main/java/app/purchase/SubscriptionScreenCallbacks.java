/*
 * Links BaseSubscriptionDialog to a screen variant that binds views and clicks, sets up the offer,
 * shows failures and tracks success.
 */
package app.purchase;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public interface SubscriptionScreenCallbacks {
    /**
     * Called by setupPurchaseOverlay right after setupOffer, with the PurchaseLauncher it just
     * built.
     */
    void bindViews(BaseSubscriptionDialog view, View dialog, PurchaseLauncher purchaseOverlay);

    /**
     * Called again from resizeLayout on each relayout while the fragment is attached.
     */
    void bindClickListeners();

    /**
     * BaseSubscriptionDialog passes (false, false) when no purchase appears, (true, false) on a
     * billing error and (true, true) on a user cancel.
     */
    void showFailure(boolean showMessage, boolean userCancelled);

    void setupOffer(FragmentActivity activity, ViewGroup offerPanel, boolean fromOnboarding);

    void trackSuccess();
}
