/*
 * Decides when to show subscription upsell dialogs, keeping subscription history in the "subprefs"
 * shared preferences. shouldShowFreeTrialUpsell first refreshes that history through
 * saveSubscriptionState. It then applies remote-config gates in order: the enabled flag, a
 * cool-off after a known active subscription, an exact session count, and days since the last
 * view. When it answers yes, it leaves a payload tag and a Bundle on SubscriptionManager.
 * showFreeTrialUpsell and showSubscriptionUpsell build the arguments for BaseSubscriptionDialog
 * and show it.
 */
package app.purchase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.analytics.Analytics;
import app.common.Constants;
import app.dispatch.DispatchTask;
import app.ads2.AppHelper;
import app.ads2.InteractionType;
import app.remoteconfig.RemoteConfigManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.ConsentFormCallback;
import com.melvovio.isubway.app.HomeActivity;

import java.util.concurrent.TimeUnit;

public final class SubscriptionUpsell {
    /**
     * Created on the first getInstance call; homeActivity is assigned from outside this class.
     */
    public static SubscriptionUpsell instance;
    public HomeActivity homeActivity;

    public static SubscriptionUpsell getInstance() {
        if (instance == null) {
            instance = new SubscriptionUpsell();
        }
        return instance;
    }

    public static void saveLastViewTime(Context context) {
        DebugLog.debug("h0", "saveUserSeenSubscriptionPages");
        final SharedPreferences.Editor sp = context.getSharedPreferences("subprefs", Context.MODE_PRIVATE).edit();
        // apply writes asynchronously, so a read made straight afterwards through the same
        // preferences object still sees the new value.
        sp.putLong("last_view", System.currentTimeMillis());
        sp.apply();
    }

    public static void saveSubscriptionState(Context context) {
        // While subscribed, every call refreshes known_active_sub_date and clears the lapsed flag.
        // This date drives the cool-off in shouldShowFreeTrialUpsell.
        if (SubscriptionManager.getInstance().hasPurchases()) {
            DebugLog.debug("h0", "saveUserSubscriptionState user subscribed");

            if (SubscriptionManager.getInstance().hasPurchase("v2_free_trial")) {
                DebugLog.debug("h0", "saveUserHasHadFreeTrial");

                final SharedPreferences.Editor sp = context.getSharedPreferences("subprefs", Context.MODE_PRIVATE).edit();
                sp.putBoolean("known_free_trial", true);
                sp.apply();
            }

            DebugLog.debug("h0", "saveUserCurrentlyKnownSubscriberDate");

            final SharedPreferences.Editor spsub = context.getSharedPreferences("subprefs", Context.MODE_PRIVATE).edit();
            spsub.putLong("known_active_sub_date", System.currentTimeMillis());
            spsub.putBoolean("has_subscribed_before", true);
            spsub.putBoolean("has_subscriber_lapsed", false);
            spsub.apply();
        } else {
            DebugLog.debug("h0", "saveUserSubscriptionState user not subscribed");

            // The lapse is recorded and the analytics event logged only on the change from
            // subscribed to lapsed. A second call finds has_subscriber_lapsed already true and
            // does nothing.
            if (context.getSharedPreferences("subprefs", Context.MODE_PRIVATE).getBoolean("has_subscribed_before", false) &&
                    !context.getSharedPreferences("subprefs", Context.MODE_PRIVATE).getBoolean("has_subscriber_lapsed", false)) {
                DebugLog.debug("h0", "saveUserLapsedState");

                final SharedPreferences.Editor spsub = context.getSharedPreferences("subprefs", Context.MODE_PRIVATE).edit();
                spsub.putBoolean("has_subscriber_lapsed", true);
                spsub.apply();

                Analytics.logEvent("Sub_User_Status_Changed");
            }
        }
    }

    public static boolean shouldShowFreeTrialUpsell(HomeActivity activity) {
        DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell");

        // Runs first so that the stored subscription date and the lapse flag are current before
        // the checks below read them.
        SubscriptionUpsell.saveSubscriptionState(activity);

        if (SubscriptionManager.getInstance().hasPurchases()) {
            DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell user subscribed, so no");
            return false;
        } else if (!RemoteConfigManager.getInstance().getBoolean("subscription_upsell_enabled")) {
            DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell not enabled, so no");
            return false;
        } else {
            final SharedPreferences sp = activity.getSharedPreferences("subprefs", Context.MODE_PRIVATE);

            long lastViewTime = sp.getLong("last_view", 0);
            // With no view stored, now counts as the last view and is saved. The timed upsell then
            // waits a full limitDays from this first check.
            if (lastViewTime == 0) {
                lastViewTime = System.currentTimeMillis();
                SubscriptionUpsell.saveLastViewTime(activity);
            }

            final long limitDays = RemoteConfigManager.getInstance().getLong("subscription_upsell_frequency_days");
            DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell remote value [" + limitDays + "]");

            long knownSubDate = sp.getLong("known_active_sub_date", 0);

            long knownSubLapsedDays = TimeUnit.DAYS.convert(System.currentTimeMillis() - knownSubDate, TimeUnit.MILLISECONDS);
            // The zero check skips users never seen subscribed. For example, with limitDays 7 and
            // a subscription seen 3 days ago, the answer is no.
            if (knownSubDate != 0 && knownSubLapsedDays < limitDays) {
                DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell user was subbed [" + knownSubLapsedDays + "] days ago, so no");
                return false;
            }

            final ConsentFormCallback callback = (ConsentFormCallback) DispatchTask.instance.p1;
            final String sessionTag = Constants.TAG;
            final long appSessions = AppHelper.getAppSessionCount(callback.activity);
            final long upsellSessions = RemoteConfigManager.getInstance().getLong("subscription_upsell_initial_sessions");
            DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell remote sessions value [" + upsellSessions + "]");

            // The session trigger matches only on the exact count. With a value of 5 it fires on
            // the fifth session alone, and 0 turns it off. It is checked before limitDays, so it
            // still fires when the time limit is zero or less.
            if (upsellSessions != 0 && (appSessions == upsellSessions)) {
                DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell user has had [" + appSessions + "] sessions, so yes");

                SubscriptionManager.getInstance().encodedPayload = "Session_Upsell_Free";
                Bundle b = new Bundle();
                b.putLong("sessions", upsellSessions);
                SubscriptionManager.getInstance().savedState = b;

                return true;
            } else if (limitDays <= 0) {
                DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell time limit zero or less, so no");
                return false;
            } else {
                // Whole days are rounded down, and the test is strictly greater than. With
                // limitDays 3, the upsell first shows when 4 whole days have passed since the last
                // view.
                final long nowDays = TimeUnit.DAYS.convert(System.currentTimeMillis() - lastViewTime, TimeUnit.MILLISECONDS);
                if (nowDays > limitDays) {
                    DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell user last seen [" + nowDays + "] days ago, so yes");

                    SubscriptionManager.getInstance().encodedPayload = "Timed_Upsell_Free";
                    Bundle b = new Bundle();
                    b.putLong("time", limitDays);
                    SubscriptionManager.getInstance().savedState = b;

                    return true;
                } else {
                    DebugLog.debug("h0", "shouldUserSeeFreeTrialUpsell user last seen [" + nowDays + "] days ago, so no");
                    return false;
                }
            }
        }
    }

    public static void showFreeTrialUpsell(FragmentActivity activity, int statusBarHeight, int navigationBarHeight) {
        DebugLog.debug("h0", "showFreeTrialIfAllowedAfterRemoteUpsellTrigger user hasn't had a free trial before, show the free trial screen");

        Bundle b = new Bundle();
        b.putBoolean("fromOnboarding", false);
        b.putBoolean("offerFreeTrial", true);
        b.putBoolean("fromRemoteUpsell", true);
        b.putInt("statusBarHeight", statusBarHeight);
        b.putInt("navigationBarHeight", navigationBarHeight);

        DialogFragment frag = BaseSubscriptionDialog.create(b);
        // The fragment is built in any case but shown only if the activity is non-null and at
        // least resumed; otherwise nothing appears.
        if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            frag.show(activity.getSupportFragmentManager(), "r");
        }
    }

    public static void showSubscriptionUpsell(FragmentActivity activity, int statusBarHeight, int navigationBarHeight, String sender) {
        DebugLog.debug("h0", "showSubscriptionUpsellFromUserInteraction show upsell screen");

        Bundle b = new Bundle();
        b.putInt("statusBarHeight", statusBarHeight);
        b.putInt("navigationBarHeight", navigationBarHeight);

        // savedState is cleared so that a Bundle left by an earlier automatic upsell is not
        // reported with this one; sender becomes the payload tag.
        SubscriptionManager.getInstance().encodedPayload = sender;
        SubscriptionManager.getInstance().savedState = null;

        // activity must be non-null here, since there is no null or lifecycle check before show.
        BaseSubscriptionDialog.create(b).show(activity.getSupportFragmentManager(), "r");
    }

    public final void reportMinorInteraction() {
        // Does nothing until homeActivity has been assigned.
        if (homeActivity != null) {
            AdsManager.triggerBlendedInterstitial(
                    homeActivity,
                    InteractionType.MINOR_INTERACTION,
                    AdsManager.getInstance());
        }
    }

}
