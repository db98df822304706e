/*
 * Decides which migration phase is active and what kind of subscription the user holds. From those
 * it works out whether the upsell popup, a toast or any upsell at all is due. The phase comes from
 * a local value when that is above zero and from remote config otherwise. The subscription type
 * comes from the local field when it is set and from SubscriptionManager otherwise. A private
 * preferences file named Migration holds the last popup and toast names, which the show checks
 * compare against; showMigrationUpsell writes the popup name when it shows the dialog. A static
 * launcher opens the other app or falls back to its store listing.
 */
package app.migration;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.melvovio.isubway.advertising.AdsManager;

import app.ads2.AppServices;
import app.ads2.InteractionType;
import app.debug.ServiceProvider;
import app.purchase.SubscriptionManager;
import app.remoteconfig.RemoteConfigManager;
import checks.Preconditions2;
import kotlin.Lazy;
import factory.LazyFactory;
import util.log.AppLog;

/**
 * Decides the migration phase and subscription type, and whether to show the upsell popup or
 * toast. Also opens the Melvovio app or its store page.
 */
public final class MigrationManager {
    public static final String TAG = MigrationManager.class.getSimpleName();
    public static final Lazy lazyInstance = LazyFactory.lazyOf(ServiceProvider.serviceFactory);
    /**
     * PHASE_0 here means no local override, so getPhase falls through to remote config.
     */
    public MigrationPhase phase = MigrationPhase.PHASE_0;
    /**
     * 1 is also the free value, so a stored 1 defers to SubscriptionManager, while any other value
     * overrides it.
     */
    public int subscriptionType = 1;

    public static MigrationManager instance() {
        return AppServices.getMigrationManager();
    }

    public static String getLastPopupName(Context context) {
        Preconditions2.checkNotNullParameter(context, "context");
        // Returns null when no popup has been recorded yet; the show checks treat null as never
        // shown.
        return context.getSharedPreferences("Migration", Context.MODE_PRIVATE).getString("LastPopupName", null);
    }

    public static boolean isYearly() {
        return Preconditions2.areEqual("yearly", SubscriptionManager.getInstance().getSubscriptionPeriod());
    }

    public static boolean isRecurring() {
        // Monthly and quarterly both count as recurring; yearly is checked separately.
        return Preconditions2.areEqual("monthly", SubscriptionManager.getInstance().getSubscriptionPeriod()) || Preconditions2.areEqual("quarterly", SubscriptionManager.getInstance().getSubscriptionPeriod());
    }

    public static void openMelvovioApp(Context context) {
        Preconditions2.checkNotNullParameter(context, "context");
        PackageManager packageManager = context.getPackageManager();
        try {
            Preconditions2.checkNotNullExpressionValue(packageManager, "packageManager");
            // Throws NameNotFoundException when the target app is not installed
            if (Build.VERSION.SDK_INT >= 33) {
                Preconditions2.checkNotNullExpressionValue(packageManager.getPackageInfo("com.melvovio.global", PackageManager.PackageInfoFlags.of(0)), "{\n            getPackage\u2026lags.toLong()))\n        }");
            } else {
                Preconditions2.checkNotNullExpressionValue(packageManager.getPackageInfo("com.melvovio.global", 0), "{\n            @Suppress(\u2026ageName, flags)\n        }");
            }
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.melvovio.global");
            if (launchIntent != null) {
                String packageName = context.getPackageName();
                // The referrer extra is a URI built from this app's package name, with a migration
                // path and a source_package query parameter. If there is no launch intent, nothing
                // is started.
                launchIntent.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://" + packageName + "/migration").buildUpon().appendQueryParameter("source_package", packageName).build());
                context.startActivity(launchIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the app is not installed, this first tries the store app's details page. If no
            // activity handles that scheme, it opens the web page of the same listing.
            try {
                Uri marketUri = Uri.parse("market://details?id=com.melvovio.global");
                context.startActivity(new Intent("android.intent.action.VIEW", marketUri));
            } catch (ActivityNotFoundException e2) {
                Uri playUri = Uri.parse("https://play.google.com/store/apps/details?id=com.melvovio.global");
                context.startActivity(new Intent("android.intent.action.VIEW", playUri));
            }
        }
    }

    public final MigrationPhase getPhase() {
        // A locally set phase takes precedence over the remote config one
        if (this.phase.ordinal() > 0) {
            return this.phase;
        }
        // The remote long is narrowed to int and used as an ordinal only when it falls in 0 to 5.
        // For example, 3 gives PHASE_3, and 9 or -1 gives PHASE_0.
        int phase = (int) RemoteConfigManager.getInstance().getLong("melvovio_migration_phase");
        boolean z = phase >= 0 && phase < MigrationPhase.values().length;
        return z ? MigrationPhase.values()[phase] : MigrationPhase.PHASE_0;
    }

    /**
     * The move to the new app is offered from phase 1 on.
     */
    public final boolean isMigrationAvailable() {
        return getPhase().ordinal() > 0;
    }

    public final String getPlanName() {
        // Maps type 1 to free and 2 to lifetime. Type 3 is named by its period: annual for yearly,
        // monthly for both monthly and quarterly, and null for any other period.
        if (getSubscriptionType() == 1) {
            return "free";
        }
        if (getSubscriptionType() == 2) {
            return "lifetime";
        }
        return isYearly() ? "annual" : isRecurring() ? "monthly" : null;
    }

    public final int getSubscriptionType() {
        if (this.subscriptionType != 1) {
            return this.subscriptionType;
        }
        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance();
        if (subscriptionManager.hasPurchases()) {
            if (!Preconditions2.areEqual("lifetime", subscriptionManager.getSubscriptionPeriod())) {
                if (!Preconditions2.areEqual("gifted", subscriptionManager.getSubscriptionPeriod())) {
                    // True for yearly, monthly or quarterly, which gives type 3; any other
                    // purchased period falls back to 1, as if free.
                    if (Preconditions2.areEqual("yearly", subscriptionManager.getSubscriptionPeriod()) ? true : !Preconditions2.areEqual("monthly", subscriptionManager.getSubscriptionPeriod()) ? Preconditions2.areEqual("quarterly", subscriptionManager.getSubscriptionPeriod()) : true) {
                        return 3;
                    }
                    return 1;
                }
            }
            // Lifetime and gifted purchases share type 2.
            return 2;
        }
        return 1;
    }

    public final void savePhaseDebug(Context context) {
        Preconditions2.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = context.getSharedPreferences("Migration", Context.MODE_PRIVATE).edit();
        // Stores the local phase's ordinal under the debug key in the same Migration preferences.
        edit.putInt("debug", this.phase.ordinal());
        edit.apply();
    }

    public final boolean isUpsellNeeded() {
        // From phase 1 on, free and lifetime users qualify; phase 2 adds yearly subscribers, and
        // phase 3 adds monthly and quarterly ones. Example: a yearly user gets true in phase 2 and
        // false in phase 1.
        MigrationPhase phase = getPhase();
        if (phase.ordinal() <= 0) {
            return false;
        }
        if (getSubscriptionType() == 1) {
            return true;
        }
        if (getSubscriptionType() == 2) {
            return true;
        }
        if (phase.ordinal() >= 2 && isYearly()) {
            return true;
        }
        if (phase.ordinal() >= 3 && isRecurring()) {
            return true;
        }
        return false;
    }

    public final boolean shouldShowPopup(Context context) {
        MigrationPhase phase = getPhase();
        boolean z = false;
        // Phases 0 and 5 never show the popup, so the checks below run only for phases 1 to 4.
        if (phase != MigrationPhase.PHASE_0 && phase != MigrationPhase.PHASE_5) {
            // z2 is true when the popup was already shown or is not due
            boolean z2;
            if (context != null) {
                MigrationPhase p = getPhase();
                if (p == MigrationPhase.PHASE_4) {
                    String lastPopupName = getLastPopupName(context);
                    // In phase 4, a popup that was never shown is due. Otherwise an empty remote
                    // trigger blocks any repeat, and a repeat is due only when the recorded name
                    // differs from the trigger.
                    if (lastPopupName == null) {
                        z2 = false;
                    } else {
                        String string = RemoteConfigManager.getInstance().getString("melvovio_migration_popup_trigger");
                        if (string.length() == 0) {
                            z2 = true;
                        } else {
                            z2 = Preconditions2.areEqual(lastPopupName, string);
                        }
                    }
                } else if (p == MigrationPhase.PHASE_0 || p == MigrationPhase.PHASE_5) {
                    z2 = true;
                } else {
                    String lastPopupName = getLastPopupName(context);
                    // For phases 1 to 3, the popup is due only when none was recorded and the user
                    // qualifies under the same rules as isUpsellNeeded. Example: a monthly
                    // subscriber with nothing recorded is not due in phase 2 but is due in phase
                    // 3.
                    z2 = (p.ordinal() < 1 || getSubscriptionType() != 1 && getSubscriptionType() != 2 || lastPopupName != null)
                            && (p.ordinal() < 2 || !isYearly() || lastPopupName != null)
                            && (p.ordinal() < 3 || !isRecurring() || lastPopupName != null);
                }
            } else {
                // Without a context the recorded name cannot be read, so no popup is reported.
                z2 = true;
            }
            if (!z2) {
                z = true;
            }
        }
        return z;
    }

    public final boolean shouldShowToast(Context context) {
        Preconditions2.checkNotNullParameter(context, "context");
        MigrationPhase phase = getPhase();
        boolean z = false;
        String lastToastName = context.getSharedPreferences("Migration", Context.MODE_PRIVATE).getString("LastToastName", null);
        // In phase 4 a toast is due unless the recorded toast name equals the remote trigger.
        if (phase == MigrationPhase.PHASE_4) {
            if (lastToastName == null) {
                return true;
            }
            if (!Preconditions2.areEqual(lastToastName, RemoteConfigManager.getInstance().getString("melvovio_migration_popup_trigger"))) {
                return true;
            }
            return false;
        } else if (phase == MigrationPhase.PHASE_0 || phase == MigrationPhase.PHASE_5) {
            return false;
        } else {
            if (phase.ordinal() <= 0) {
                return false;
            }
            // Phases 1 to 3 use the isUpsellNeeded rules and then show the toast only if no toast
            // name was recorded.
            if (getSubscriptionType() == 1) {
                if (lastToastName == null) {
                    z = true;
                }
                return z;
            } else if (getSubscriptionType() == 2) {
                if (lastToastName == null) {
                    z = true;
                }
                return z;
            } else if (phase.ordinal() >= 2 && isYearly()) {
                if (lastToastName == null) {
                    z = true;
                }
                return z;
            } else if (phase.ordinal() >= 3 && isRecurring()) {
                if (lastToastName == null) {
                    z = true;
                }
                return z;
            } else if (phase.ordinal() >= 4) {
                return true;
            } else {
                return false;
            }
        }
    }

    public final void showMigrationUpsell(FragmentActivity activity, int statusBarHeight, int navigationBarHeight, String source) {
        AppLog.debug(TAG, "showMigrationUpsell");
        Bundle bundle = new Bundle();
        bundle.putInt("statusBarHeight", statusBarHeight);
        bundle.putInt("navigationBarHeight", navigationBarHeight);
        bundle.putString("source", source);
        AdsManager.triggerBlendedInterstitial(activity, InteractionType.BLOCKED_MODE, null);
        MigrationDialogFragment fragment = new MigrationDialogFragment();
        fragment.setArguments(bundle);
        // Non-cancelable, so back presses and outside taps do not close the dialog.
        fragment.setCancelable(false);
        // The dialog is shown only while the activity is resumed, but the popup name below is
        // recorded either way.
        if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            fragment.show(activity.getSupportFragmentManager(), MigrationDialogFragment.TAG);
        }
        Preconditions2.checkNotNull(activity);
        SharedPreferences.Editor edit = activity.getSharedPreferences("Migration", Context.MODE_PRIVATE).edit();
        String subscriptionPeriod = SubscriptionManager.getInstance().getSubscriptionPeriod();
        if (subscriptionPeriod == null) {
            subscriptionPeriod = "free";
        }
        // In phase 4, a non-empty remote trigger is recorded instead of the period, since that is
        // the value shouldShowPopup compares against. Otherwise the period is saved, or free when
        // there is none.
        if (getPhase() == MigrationPhase.PHASE_4) {
            String string = RemoteConfigManager.getInstance().getString("melvovio_migration_popup_trigger");
            if (string.length() > 0) {
                subscriptionPeriod = string;
            }
        }
        edit.putString("LastPopupName", subscriptionPeriod);
        edit.apply();
    }
}
