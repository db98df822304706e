/*
 * Runs one of two about-screen updates. Type 0 registers the fragment in the app controller's
 * listener list, and any other type sets the visibility of the manage, upgrade and migrate buttons
 * from the subscription and migration state.
 */
package app.debug;

import android.view.View;
import app.ads2.AppServices;
import app.migration.MigrationManager;
import app.purchase.SubscriptionManager;

import container.AppContainer;

import util.log.AppLog;

public final class SubscriptionUiRunnable implements Runnable {
    public final int type;
    public final AboutFragment owner;

    public SubscriptionUiRunnable(AboutFragment aboutFragment, int type) {
        this.type = type;
        this.owner = aboutFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        AboutFragment aboutFragment = this.owner;
        switch (type) {
            case 0: {
                int tagNone = AboutFragment.TAG_NONE;
                ((com.melvovio.isubway.app.AppController) AppContainer.instance.controller).listeners.add(aboutFragment);
                return;
            }
            default: {
                int tagNone = AboutFragment.TAG_NONE;
                AppLog.debug("m", "setSubscriptionButtonVisisbility premium[" + SubscriptionManager.getInstance().hasPurchases() + "] sub?[" + SubscriptionManager.getInstance().hasActiveSubscription() + "]");
                // Without purchases only upgrade shows. With purchases, upgrade hides and manage
                // shows only for an active subscription, so a purchase without an active
                // subscription hides both.
                if (!SubscriptionManager.getInstance().hasPurchases()) {
                    aboutFragment._manageButton.setVisibility(View.GONE);
                    aboutFragment._upgradeButton.setVisibility(View.VISIBLE);
                } else {
                    if (SubscriptionManager.getInstance().hasActiveSubscription()) {
                        aboutFragment._manageButton.setVisibility(View.VISIBLE);
                    } else {
                        aboutFragment._manageButton.setVisibility(View.GONE);
                    }
                    aboutFragment._upgradeButton.setVisibility(View.GONE);
                }
                String tag = MigrationManager.TAG;
                // This check runs last, so it overrides the upgrade button: when migration is
                // available, migrate shows and upgrade is hidden. For example, no purchases plus
                // available migration gives migrate visible, with upgrade and manage gone.
                if (AppServices.getMigrationManager().isMigrationAvailable()) {
                    aboutFragment._migrateButton.setVisibility(View.VISIBLE);
                    aboutFragment._upgradeButton.setVisibility(View.GONE);
                } else {
                    aboutFragment._migrateButton.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
