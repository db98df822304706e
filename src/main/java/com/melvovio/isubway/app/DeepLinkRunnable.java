package com.melvovio.isubway.app;

import androidx.fragment.app.FragmentActivity;

import com.melvovio.isubway.advertising.AdsManager;

import app.ads2.InteractionType;
import app.ads2.AppServices;
import app.purchase.SubscriptionUpsell;

// delayed deep link action: subscription (mode 0) or migration (any other mode)
public final class DeepLinkRunnable implements Runnable {

    private final int mode;
    final FragmentActivity activity;
    final DeepLinkHandler handler;

    /**
     * Mode 0 shows the subscription upsell. Any other value shows the subscription manager tagged
     * "IAM".
     */
    public DeepLinkRunnable(DeepLinkHandler handler, FragmentActivity activity, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                try {
                    // The interaction type is set before the upsell is shown.
                    AdsManager.triggerBlendedInterstitial(activity, InteractionType.BLOCKED_MODE, null);
                    SubscriptionUpsell.getInstance().show(activity,
                            handler.viewModel.getStatusBarHeight().getValue(),
                            handler.viewModel.getNavigationBarHeight().getValue(),
                            "DeepLink");
                } catch (Exception e) {
                    // Exceptions are printed and swallowed, so a failed show cannot crash the
                    // posted callback.
                    e.printStackTrace();
                }
                break;
            }
            default: {
                try {
                    AppServices.getMigrationManager().showMigrationUpsell(activity,
                            handler.viewModel.getStatusBarHeight().getValue(),
                            handler.viewModel.getNavigationBarHeight().getValue(),
                            "IAM");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
