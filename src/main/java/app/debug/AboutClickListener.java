/*
 * Turns each about-screen button tap into one action chosen by the instance's type, reading
 * context, view model and managers through the owning AboutFragment. The actions show a password
 * dialog, open the store or share a store link, request a consent update, open web pages through
 * AboutFragment.showWebPage, close the app drawer, queue help work on a background executor, show
 * migration or subscription upsells, or open subscription management. Most of them also log an
 * analytics event.
 */
package app.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.ads2.ExecutorPools;
import app.ads2.InteractionType;
import app.ads2.AppServices;
import app.callbacks.DialogClickListener;
import app.dispatch.DispatchTask;
import app.migration.MigrationManager;
import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionUpsell;
import app.transit.TaggedDelegate;
import app.util.AndroidUtils;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.mxdata.dubaimetro.Market.R;

import container.AppContainer;

import dialogs.AlertBuilder;

import util.log.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Values 0 to 11 pick the explicit cases; any other value, negative ones included, opens the
     * acknowledgements page.
     */
    public final int type;
    /**
     * Every action calls getContext, getActivity or getString on it, so it relies on the fragment
     * being attached when the tap arrives.
     */
    public final AboutFragment owner;

    public AboutClickListener(AboutFragment aboutFragment, int type) {
        this.type = type;
        this.owner = aboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        AboutFragment aboutFragment = this.owner;
        switch (type) {
            case 0: {
                int tagNone = AboutFragment.TAG_NONE;
                // The Enter handler receives the same EditText so it can read the typed text;
                // Cancel only dismisses, through type 0 of DialogDismissListener.
                AlertBuilder builder = new AlertBuilder(aboutFragment.getContext(), 0);
                builder.setTitle("Debug password");
                final EditText editText = new EditText(aboutFragment.getContext());
                builder.setView(editText);
                builder.setPositiveButton("Enter", new DialogClickListener(editText, 3));
                builder.setNegativeButton("Cancel", new DialogDismissListener(0));
                // show is called on the builder itself, so the dialog appears during this same
                // tap.
                builder.show();
                return;
            }
            case 1: {
                int tagNone = AboutFragment.TAG_NONE;
                AndroidUtils.openPlayStore(aboutFragment.getActivity());
                AnalyticsManager.getInstance().logEvent("About_Main_Rate");
                return;
            }
            case 2: {
                int tagNone = AboutFragment.TAG_NONE;
                Context activity = aboutFragment.getActivity();
                AtomicBoolean atomicBoolean = AndroidUtils.checked;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The text is app_share_text formatted with the app name, then a space and the
                // store details URL whose id parameter is this package name.
                intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.app_share_text, new Object[]{activity.getString(R.string.app_name)}) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                intent.setType("text/plain");
                activity.startActivity(intent);
                AnalyticsManager.getInstance().logEvent("About_Main_Share");
                return;
            }
            case 3: {
                int tagNone = AboutFragment.TAG_NONE;
                // The consent result goes to a TaggedDelegate built with type 6 on this fragment,
                // not back to this listener.
                aboutFragment._consentManager.requestConsentUpdate(aboutFragment.getActivity(), new TaggedDelegate(aboutFragment, 6));
                return;
            }
            case 4: {
                int tagNone = AboutFragment.TAG_NONE;
                // Opens the same privacy page as type 10; only the analytics event name differs,
                // so these taps are counted apart.
                AboutFragment.showWebPage(aboutFragment.getString(R.string.privacy_url), aboutFragment.getString(R.string.privacy_policy), "About_Analytics_ReadMore");
                return;
            }
            case 5: {
                int tagNone = AboutFragment.TAG_NONE;
                com.melvovio.isubway.app.AppController appController = (com.melvovio.isubway.app.AppController) AppContainer.instance.controller;
                DrawerLayout drawerLayout = appController.drawerLayout;
                // Closes only an existing, open drawer, and updates the controller's own open flag
                // and drawer state around the close call so they agree with the layout.
                if (drawerLayout != null && drawerLayout.isDrawerOpen(appController.drawerView)) {
                    appController.setDrawerOpen(false);
                    appController.drawerLayout.closeDrawer(appController.drawerView);
                    appController.updateDrawerState(false);
                }
                AnalyticsManager.getInstance().logEvent("About_Main_Exit", "interaction", "button");
                ((InputMethodManager) aboutFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                return;
            }
            case 6: {
                int tagNone = AboutFragment.TAG_NONE;
                FragmentActivity activity = aboutFragment.getActivity();
                AtomicBoolean atomicBoolean = AndroidUtils.checked;
                // Help work is queued on the shared executor only with an attached activity; the
                // event below is logged either way.
                if (activity != null) {
                    androidx.core.view.inputmethod.b callback = new androidx.core.view.inputmethod.b(activity, 29);
                    DispatchTask task = new DispatchTask(20, activity, callback);
                    ExecutorPools.executor.execute(task);
                }
                AnalyticsManager.getInstance().logEvent("About_Main_Help");
                return;
            }
            case 7: {
                int tagNone = AboutFragment.TAG_NONE;
                AppLog.debug("m", "migration button tapped");
                AnalyticsManager.getInstance().logEvent("About_Main_Migrate");
                String tag = MigrationManager.TAG;
                // Heights are passed as the view model's current LiveData values, unconverted,
                // with sidemenu as the source label.
                AppServices.getMigrationManager().showMigrationUpsell(aboutFragment.getActivity(), aboutFragment._viewModel.getStatusBarHeight().getValue(), aboutFragment._viewModel.getNavigationBarHeight().getValue(), "sidemenu");
                return;
            }
            case 8: {
                int tagNone = AboutFragment.TAG_NONE;
                AppLog.debug("m", "migration button tapped");
                // The interstitial is requested first; then the migration upsell shows when
                // migration is available, otherwise the subscription upsell.
                AdsManager.triggerBlendedInterstitial(aboutFragment.getActivity(), InteractionType.BLOCKED_MODE, null);
                String tag = MigrationManager.TAG;
                if (AppServices.getMigrationManager().isMigrationAvailable()) {
                    AnalyticsManager.getInstance().logEvent("About_Main_Migrate");
                    AppServices.getMigrationManager().showMigrationUpsell(aboutFragment.getActivity(), aboutFragment._viewModel.getStatusBarHeight().getValue(), aboutFragment._viewModel.getNavigationBarHeight().getValue(), "sidemenu");
                    return;
                } else {
                    // Here the heights are unboxed with intValue, and the source label is
                    // SideMenu, capitalised unlike the migration path.
                    SubscriptionUpsell.getInstance().showSubscriptionUpsell(aboutFragment.getActivity(), aboutFragment._viewModel.getStatusBarHeight().getValue().intValue(), aboutFragment._viewModel.getNavigationBarHeight().getValue().intValue(), "SideMenu");
                    return;
                }
            }
            case 9: {
                int tagNone = AboutFragment.TAG_NONE;
                AnalyticsManager.getInstance().logEvent("About_ManageSub");
                SubscriptionManager.getInstance().openManageSubscriptions(aboutFragment.getActivity());
                return;
            }
            case 10: {
                int tagNone = AboutFragment.TAG_NONE;
                AboutFragment.showWebPage(aboutFragment.getString(R.string.privacy_url), aboutFragment.getString(R.string.privacy_policy), "About_Privacy");
                return;
            }
            case 11: {
                int tagNone = AboutFragment.TAG_NONE;
                AboutFragment.showWebPage(aboutFragment.getString(R.string.terms_url), aboutFragment.getString(R.string.terms_and_conditions), "About_Terms");
                return;
            }
            default: {
                int tagNone = AboutFragment.TAG_NONE;
                AboutFragment.showWebPage(aboutFragment.getString(R.string.ack_url), aboutFragment.getString(R.string.acknowledgements), "About_Acknowledgements");
                return;
            }
        }
    }
}
