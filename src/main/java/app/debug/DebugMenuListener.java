/*
 * Handles clicks for the rows of the debug menu, with the action number fixed at construction
 * choosing which switch branch runs. Many branches flip a show* flag on the owning DebugFragment
 * and call buildMenu so the menu is redrawn with that section expanded or collapsed. Other
 * branches switch the global CommsHelper.environment, start subscription, consent, ad,
 * remote-config or onboarding flows, or clear stored preferences. Any action number without its
 * own case, including negative ones or values above 27, toggles showNotifications.
 */
package app.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.google.protobuf.r_2;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.onboarding.OnboardingManager;

import app.ads2.AdEventListener2;
import app.ads2.InterstitialHandler;
import checks.Preconditions2;
import app.core.CommsHelper;
import app.map.MapViewModel;
import callbacks.OnboardingController;
import app.purchase.ConstantNames;
import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionUpsell;
import push.PushTokenManager;
import app.remoteconfig.RemoteConfigManager;
import app.transit.TaggedDelegate;
import app.update.MapUpdateChecker;
import tooltip.guide.TooltipManager;
import util.log.AppLog;

/**
 * One instance is created per menu row, each with its own action number, and all of them share the
 * owner's state.
 */
public final class DebugMenuListener implements View.OnClickListener {
    public final DebugFragment owner;
    /**
     * Selects the switch branch in onClick; the numbers 0 to 27 have their own cases.
     */
    public final int action;

    public DebugMenuListener(DebugFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        switch (this.action) {
            case 0: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                // getClass is called only for its side effect: it throws NullPointerException at
                // once if the owner is null.
                o.getClass();
                // run the update check against environment 2, then restore the previous one
                int environmentBackup = CommsHelper.environment;
                CommsHelper.environment = 2;
                MapUpdateChecker checker = new MapUpdateChecker(o.getContext());
                checker.requestUpdate(o.getActivity(), o.mapViewModel);
                // The value restored below is recorded under "newEnv" first; because the restore
                // follows right after requestUpdate returns, only work that reads
                // CommsHelper.environment before that return sees environment 2.
                ConstantNames.recordEnvironment(environmentBackup, "newEnv");
                CommsHelper.environment = environmentBackup;
                o.buildMenu();
            }
            break;
            case 1: {
                DebugFragment o = this.owner;
                o.showBackStack = !o.showBackStack;
                o.buildMenu();
            }
            break;
            case 2: {
                DebugFragment o = this.owner;
                o.showPurchases = !o.showPurchases;
                o.buildMenu();
            }
            break;
            case 3: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                SubscriptionManager sm = SubscriptionManager.getInstance();
                // TokenCallback receives the eligibility result, so the owner is told
                // asynchronously rather than through the return value.
                TokenCallback cb = new TokenCallback(o);
                sm.checkFreeTrialEligibility(cb);
            }
            break;
            case 4: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                SubscriptionUpsell su = SubscriptionUpsell.getInstance();
                androidx.fragment.app.FragmentActivity activity = o.getActivity();
                MapViewModel model = o.mapViewModel;
                // Both LiveData values are unboxed to int, so each must be set before this row is
                // tapped or a NullPointerException is thrown.
                int stations = model.getStationCount().getValue();
                model = o.mapViewModel;
                int index = model.getPageIndex().getValue();
                // "Debug" is passed as the source label; the free-trial variant in case 5 takes no
                // label.
                su.showSubscriptionUpsell(activity, stations, index, "Debug");
            }
            break;
            case 5: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                SubscriptionUpsell su = SubscriptionUpsell.getInstance();
                androidx.fragment.app.FragmentActivity activity = o.getActivity();
                MapViewModel model = o.mapViewModel;
                int stations = model.getStationCount().getValue();
                model = o.mapViewModel;
                int index = model.getPageIndex().getValue();
                su.showFreeTrialUpsell(activity, stations, index);
            }
            break;
            case 6: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                SubscriptionManager sm = SubscriptionManager.getInstance();
                sm.openManageSubscriptions(o.getActivity());
            }
            break;
            case 7: {
                DebugFragment o = this.owner;
                o.showServerEndpoint = !o.showServerEndpoint;
                o.buildMenu();
            }
            break;
            case 8: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                // Environment 1 is paired with staging_user "false" and environment 2 with "true",
                // and the push token is refreshed after each switch.
                CommsHelper.environment = 1;
                AnalyticsManager.getInstance().updateUserProperty("staging_user", "false");
                PushTokenManager.getInstance().refreshToken(o.getActivity());
                o.buildMenu();
            }
            break;
            case 9: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                CommsHelper.environment = 2;
                AnalyticsManager.getInstance().updateUserProperty("staging_user", "true");
                PushTokenManager.getInstance().refreshToken(o.getActivity());
                o.buildMenu();
            }
            break;
            case 10: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                CommsHelper.environment = 2;
                AnalyticsManager.getInstance().updateUserProperty("staging_user", "true");
                PushTokenManager.getInstance().refreshToken(o.getActivity());
                // Same as case 9, plus a "sticky" flag saved in the "stgstatus" preferences; case
                // 11 clears that file.
                SharedPreferences sp = o.getActivity().getSharedPreferences("stgstatus", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("sticky", true);
                edit.apply();
                o.buildMenu();
            }
            break;
            case 11: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                String tag = "y";
                Log.d(tag, "User clicked to reset server status");
                SharedPreferences sp = o.getActivity().getSharedPreferences("stgstatus", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // Only the stored status is cleared; CommsHelper.environment is left as it is,
                // which is why the toast speaks of the next restart.
                edit.clear();
                edit.apply();
                FragmentActivity activity = o.getActivity();
                String msg = "Next app restart will reset server";
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                o.buildMenu();
            }
            break;
            case 12: {
                DebugFragment o = this.owner;
                o.showAds = !o.showAds;
                o.buildMenu();
            }
            break;
            case 13: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                Context activity = o.getActivity();
                // getClass throws here if the owner has no consent manager, before any consent
                // state is touched.
                o.consentManager.getClass();
                String msg = "activity";
                Preconditions2.checkNotNull(activity, msg);
                // Resets the consent information held by the User Messaging Platform and also
                // clears the app's own "GDPR" preferences, so both are cleared together.
                UserMessagingPlatform.getConsentInformation(activity).reset();
                SharedPreferences sp = activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.clear();
                edit.apply();
            }
            break;
            case 14: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                FragmentActivity activity = o.getActivity();
                TaggedDelegate delegate =
                        new TaggedDelegate(o, 7);
                // The consent form reports back through a TaggedDelegate bound to the owner with
                // tag 7.
                o.consentManager.showConsentForm(activity, delegate);
            }
            break;
            case 15: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                AdManager a = AdManager.instance;
                // Creates the AdManager singleton lazily if no instance exists yet, then reads it
                // back from the static field.
                if (a == null) {
                    a = new AdManager();
                    AdManager.instance = a;
                }
                a = AdManager.instance;
                android.content.Context c = o.getContext();
                a.getClass();
                r_2 onAdInspectorClosedListener = new r_2(a, 3);
                // Opens the Mobile Ads inspector, with a listener bound to the AdManager that is
                // called when the inspector closes.
                MobileAds.openAdInspector(c, onAdInspectorClosedListener);
            }
            break;
            case 16: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                android.content.Context c = o.requireContext();
                AdsManager am = AdsManager.instance;
                if (c != null) {
                    AppLog.debug("g", "toggleBlendedDebugMode");
                    SharedPreferences p = c.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);
                    // Flips the stored flag: for example false becomes true; a missing key counts
                    // as false, so the first tap turns it on.
                    boolean enabled = p.getBoolean("blended_ads_debug", false);
                    enabled = !enabled;
                    SharedPreferences.Editor e = p.edit();
                    e.putBoolean("blended_ads_debug", enabled);
                    // commit writes synchronously, so the new value is stored before the toast
                    // below reports the state.
                    e.commit();
                }
                if (!AdsManager.isBlendedAdsDebug(o.requireContext())) {
                    Toast
                            .makeText(o.requireContext(), "Blended debug - is off", 0)
                            .show();
                } else {
                    Toast
                            .makeText(o.requireContext(), "Blended debug - is on", 0)
                            .show();
                }
                o.buildMenu();
            }
            break;
            case 17: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                // Admob keys are loaded before the interstitial handler is created or reused, and
                // the campaign is then shown with no listener and the label "debug".
                AdManager.loadAdmobKeys();
                InterstitialHandler ih = InterstitialHandler.instance;
                if (ih == null) {
                    ih = new InterstitialHandler();
                    InterstitialHandler.instance = ih;
                }
                FragmentActivity activity = o.getActivity();
                AdEventListener2 station = null;
                String label = "debug";
                ih.showCampaignNow(activity, station, label);
            }
            break;
            case 18: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                androidx.fragment.app.FragmentActivity activity = o.getActivity();
                // Marks ads as removed, then rebuilds so the menu reflects that state.
                AdManager.markAdsRemoved();
                o.buildMenu();
            }
            break;
            case 19: {
                DebugFragment o = this.owner;
                o.showRemoteConfig = !o.showRemoteConfig;
                o.buildMenu();
            }
            break;
            case 20: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                RemoteConfigManager rcm = RemoteConfigManager.getInstance();
                // The fragment is registered as a listener before fetch is called, so it is
                // already in place when the fetch result is delivered.
                rcm.listeners.add(o);
                RemoteConfigManager rcm0 = RemoteConfigManager.getInstance();
                rcm0.fetch();
            }
            break;
            case 21: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                // The onboarding controller is read from a static field and cast to
                // OnboardingManager; the cast throws if it holds another type.
                OnboardingController controller = (OnboardingController) r_2.f.d;
                OnboardingManager manager = (OnboardingManager) controller;
                FragmentActivity activity = o.getActivity();
                boolean forceLaunch = false;
                // forceLaunch false leaves the decision to launch to the manager, while case 26
                // passes true.
                manager.launchOnboarding(activity, forceLaunch);

            }
            break;
            case 22: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                RemoteConfigManager rcm = RemoteConfigManager.getInstance();
                RemoteConfigCallback cb = new RemoteConfigCallback(o);
                // RemoteConfigCallback bound to the owner receives real-time config updates rather
                // than a single fetch result.
                rcm.addRealtimeListener(cb);
            }
            break;
            case 23: {
                DebugFragment o = this.owner;
                o.showAnalytics = !o.showAnalytics;
                o.buildMenu();
            }
            break;
            case 24: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                AnalyticsManager a = AnalyticsManager.getInstance();
                String eventName = o.analyticsEventName;
                // Logs whatever event name the owner currently holds in analyticsEventName.
                a.logEvent(eventName);
            }
            break;
            case 25: {
                DebugFragment o = this.owner;
                o.showTooltips = !o.showTooltips;
                o.buildMenu();
            }
            break;
            case 26: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                OnboardingController controller = (OnboardingController) r_2.f.d;
                OnboardingManager manager = (OnboardingManager) controller;
                FragmentActivity activity = o.getActivity();
                boolean forceLaunch = true;
                manager.launchOnboarding(activity, forceLaunch);
            }
            break;
            case 27: {
                int flags = DebugFragment.defaultFlag;
                DebugFragment o = this.owner;
                o.getClass();
                TooltipManager tm = TooltipManager.getInstance();
                tm.getClass();
                String tag = "c";
                String msg = "resetAll";
                AppLog.debug(tag, msg);
                SharedPreferences p = tm.prefs;
                // Clearing every entry in the tooltip manager's preferences resets all tooltips at
                // once, then the menu is rebuilt.
                p.edit().clear().apply();
                o.buildMenu();
            }
            break;
            default: {
                DebugFragment o = this.owner;
                o.showNotifications = !o.showNotifications;
                o.buildMenu();
            }
            break;
        }

    }
}
