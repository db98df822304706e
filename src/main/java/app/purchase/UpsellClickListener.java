package app.purchase;

import android.view.View;

/**
 * The paywall's buttons: 0 the upgrade button starts the purchase of the selected tier; 1, 2 and 3
 * select the left, center or right tier.
 */
public final class UpsellClickListener implements View.OnClickListener {
    public final SubscriptionUpsellPresenter presenter;
    public final int kind;

    public UpsellClickListener(SubscriptionUpsellPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            presenter.startPurchase(view);
            return;
        }
        SubscriptionTierView choice = kind == 1 ? presenter.leftChoice : kind == 2 ? presenter.centerChoice : presenter.rightChoice;
        DebugLog.debug("b0", "tier selected [" + choice.productId + "]");
        presenter.selectedChoice.setValue(choice);
    }
}
