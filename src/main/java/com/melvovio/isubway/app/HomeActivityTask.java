/*
 * Runs one piece of home-screen work on a HomeActivity, chosen by the integer taskId given at
 * construction, so one Runnable type can be posted to handlers or to runOnUiThread for each job.
 * The jobs cover ad consent housekeeping at session start, migration banner and toast setup, map
 * bundle install or update followed by a map load, splash removal with rating counting and consent
 * or upsell prompts, post-splash ad and tooltip setup, and hiding single views. Several cases
 * chain further work by building another HomeActivityTask with a different id: 0 posts 5, 4 posts
 * 6 or 7, and 8 posts 18 after a delay. State lives in the activity, its view model and shared
 * preferences, never in this object.
 */
package com.melvovio.isubway.app;

import android.view.View;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.applovin.impl.sdk.a0_2;
import com.bumptech.glide.g_2;
import com.google.android.ump.ConsentInformation;
import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.onboarding.OnboardingManager;
import com.mxdata.dubaimetro.Market.R;

import app.ads2.AdLog;
import app.ads2.ConsentManager;
import app.ads2.AppHelper;
import app.ads2.TcfConsentHelper;
import app.ads2.AppServices;
import analytics.AdListener2;
import bundle.BundleInstaller;
import callbacks.SubscriptionCallback;
import collections.CollectionHelpers;
import config.ConfigSource;
import com.melvovio.isubway.app.DeepLinkHandler;
import app.dispatch.DispatchTask;
import util.log.AppLog;
import app.migration.MigrationPhase;
import ota.BundleManager;
import ota.VersionUtils;
import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionUpsell;
import rating.RatingHandler;
import app.remoteconfig.RemoteConfigManager;
import tasks.HomeDelayedTask;
import text.StringHelpers;
import tooltip.guide.TooltipManager;
import app.util.AndroidUtils;
import app.update.MapUpdateChecker;
import app.map.MapViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Instances never change after construction, and taskId is the only thing that tells one job from
 * another, so the same activity can be wrapped many times with different ids.
 */
public final class HomeActivityTask implements Runnable {
    /**
     * Selects the branch in run: ids 0 to 19 have their own cases, and any other value opens a
     * sheet through the navigator with a null argument.
     */
    public final int taskId;
    public final HomeActivity activity;

    public HomeActivityTask(HomeActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        switch (taskId) {
            case 0:
                {
                    // Re-posts advertising setup (id 5) to the UI thread, so this id can be run
                    // from a thread other than the UI thread.
                    activity.runOnUiThread(new HomeActivityTask(activity, 5));
                    return;
                }
            case 1:
                {
                    // Does nothing unless the consent-form flag is on and the activity is not
                    // destroyed, because the steps below read preferences through the activity and
                    // end by requesting a consent update against it.
                    if (RemoteConfigManager.getInstance().getBoolean("ad_gdpr_consent_form") && !activity.isDestroyed()) {
                        ConsentManager consentFormManager = activity.appConfig;
                        String tag = ConsentManager.TAG;
                        AdLog.logDebug(tag, "onNewSession");
                        if (RemoteConfigManager.getInstance().getBoolean("ad_gdpr_consent_form")) {
                            long maxSessions = RemoteConfigManager.getInstance().getLong("ad_limited_consent_max_sessions");
                            long maxDays = RemoteConfigManager.getInstance().getLong("ad_limited_consent_max_days");
                            AppHelper.getTcfConsentHelper();
                            int adConfig = TcfConsentHelper.getConsentLevel(activity);
                            // The GDPR preferences hold a count of sessions since the last
                            // consent, plus the consent date in two forms: a legacy string list
                            // and a millisecond value.
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The current session is counted before any limit is tested. With max
                            // sessions 5, the sixth session since consent is the first to trigger
                            // a reset.
                            long sessions = sharedPreferences.getLong("sessions_since_consent", 0L) + 1L;
                            editor.putLong("sessions_since_consent", sessions);
                            String lastDate = "";
                            String consentDates = sharedPreferences.getString("google_consent_date", "");
                            long lastConsentTime = sharedPreferences.getLong("google_consent_date_last", 0L);
                            // Converts the legacy date string once. This happens only when no
                            // millisecond value is stored yet and the string is neither empty nor
                            // the literal None. After a successful parse the millisecond value is
                            // saved, so later sessions skip this block.
                            if (lastConsentTime == 0L && consentDates != null && consentDates.length() != 0
                                    && !"None".equals(consentDates)) {
                                // The stored string may hold several dates joined by comma and
                                // space, and one entry is taken from the split list. A null result
                                // leaves lastDate empty, so parsing is skipped.
                                String entry = (String) CollectionHelpers.elementOrNull(
                                        StringHelpers.split(consentDates, new String[]{", "}));
                                if (entry != null) {
                                    lastDate = entry;
                                }
                                if (lastDate.length() > 0) {
                                    // Locale.ROOT keeps parsing independent of the device
                                    // language. A parse error is only printed, which leaves
                                    // lastConsentTime at 0, and that later counts as zero days
                                    // since consent.
                                    DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss ZZZ", Locale.ROOT);
                                    try {
                                        Date date = format.parse(lastDate);
                                        if (date != null) {
                                            lastConsentTime = date.getTime();
                                            editor.putLong("google_consent_date_last", lastConsentTime);
                                        }
                                        AdLog.logDebug(tag, "onNewSession updated last consent date in new format");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Saves the incremented session count and any converted date before
                            // the reset below can run.
                            editor.apply();
                            long tcfCreated;
                            // Limits apply only when the consent level is not 1, the level logged
                            // as ALL. With that level, consent is never reset here.
                            if (adConfig != 1) {
                                AdLog.logDebug(tag, "onNewSession ad config is ".concat(ConfigSource.adConfigName(adConfig)));
                                tcfCreated = 0L;
                                // Whole days since consent, by integer division: 3.5 days
                                // (302400000 ms) gives 3. With no known consent date the day count
                                // is 0, so the day limit cannot fire.
                                long daysSinceConsent = lastConsentTime == 0L ? 0L
                                        : (System.currentTimeMillis() - lastConsentTime) / 86400000;
                                // A limit of 0 or less turns that check off. Example: with maxDays
                                // 30, a reset happens once more than 30 whole days have passed,
                                // that is from day 31 on.
                                if ((1L <= maxDays && maxDays < daysSinceConsent)
                                        || (1L <= maxSessions && maxSessions < sessions)) {
                                    AdLog.logDebug(tag, "onNewSession consent has been reset due to remote config");
                                    AppHelper.getTcfConsentHelper();
                                    Context applicationContext = activity.getApplicationContext();
                                    TcfConsentHelper.reset(applicationContext);
                                }
                            } else {
                                tcfCreated = 0L;
                                AdLog.logDebug(tag, "onNewSession ad config is ALL");
                            }
                            AppHelper.getTcfConsentHelper();
                            String defaultTcString = "AAAAAAA";
                            String storeTag = TcfConsentHelper.TAG;
                            try {
                                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                String tcString = defaultSharedPreferences.getString("IABTCF_TCString", "AAAAAAA");
                                // subSequence throws if the stored string is shorter than 7
                                // characters. The catch below logs that and skips the age check.
                                String encodedCreated = (tcString != null ? tcString : defaultTcString).subSequence(1, 7).toString();
                                // Characters 1..6 of the TC string hold its creation time in tenths of a second, base64-encoded
                                int length = encodedCreated.length();
                                for (int i = 0; i < length; i++) {
                                    char charAt = encodedCreated.charAt(i);
                                    // Finds the character's index in the base64 alphabet by linear
                                    // search. A character outside the alphabet yields -1.
                                    int digit = 0;
                                    while (true) {
                                        if (digit >= 64) {
                                            digit = -1;
                                            break;
                                        }
                                        if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                                                .charAt(digit) == charAt) {
                                            break;
                                        }
                                        digit++;
                                    }
                                    // Builds the number from six base-64 digits, most significant
                                    // first. For example, the characters B then A would give
                                    // 1*64+0 = 64.
                                    tcfCreated = tcfCreated * 64 + digit;
                                }
                                // The value is in tenths of a second, so multiplying by 100 gives
                                // milliseconds. A string more than 365 whole days old is removed,
                                // and the clear is reported to analytics.
                                if ((System.currentTimeMillis() - tcfCreated * 100) / 86400000 > 365L) {
                                    AdLog.logDebug(storeTag, "TCF String has been deleted as out of date");
                                    defaultSharedPreferences.edit().remove("IABTCF_TCString").apply();
                                    AdListener2.logEvent("Ads_consent_13_month_limit_clear");
                                }
                            } catch (Exception e) {
                                AdLog.logError(storeTag, "TCF String date check failed: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                        // Separate from the limits above, this flag resets consent in every
                        // session for as long as it is set.
                        if (RemoteConfigManager.getInstance().getBoolean("ad_google_consent_purge")) {
                            AdLog.logDebug(tag, "onNewSession force purge from remote config");
                            AppHelper.getTcfConsentHelper();
                            TcfConsentHelper.reset(activity);
                        }
                        // Runs last, so the consent update sees any reset or cleared TC string
                        // from the steps above.
                        consentFormManager.requestConsentUpdate(activity, activity.adListener);
                    }
                    return;
                }
            case 2:
                {
                    // Applies only to migration phases after the first enum constant. In those
                    // phases the banner, upsell button and migration toast texts are replaced.
                    if (AppServices.getMigrationManager().getPhase().ordinal() > 0) {
                        TextView view = activity.upsellBannerText;
                        g_2 localizer = activity.bitmapPool;
                        localizer.c(view, R.string.upsell_banner_text);
                        Button button = activity.subscriptionUpsellButton;
                        // Unlike the other texts, the button's text and view are passed to
                        // runWhenReady instead of being applied here.
                        RemoteConfigManager.getInstance().runWhenReady(
                                new androidx.profileinstaller.a_2(localizer, button, R.string.upsell_button_text, 5));
                        localizer.c(activity.migrationToastHeader, R.string.we_re_moving);
                        localizer.c(activity.migrationToastFooter, R.string.find_out_more_about_the_new_app);
                    }
                    return;
                }
            case 3:
                {
                    // Visibility is set both ways, so a card shown earlier is hidden again when
                    // the migration manager declines.
                    if (AppServices.getMigrationManager().shouldShowToast(activity)) {
                        activity.migrationToastCard.setVisibility(View.VISIBLE);
                    } else {
                        activity.migrationToastCard.setVisibility(View.GONE);
                    }
                    return;
                }
            case 4:
                {
                    BundleInstaller.getInstance();
                    BundleManager.getInstance();
                    // There are three outcomes. If the bundled map needs installing over the
                    // active one, it is installed. Otherwise, if an OTA version is stored under
                    // available_version, the app migrates to it. Otherwise the existing bundle is
                    // kept and an update check runs.
                    if (VersionUtils.needsInstall(BundleManager.getBundledVersion(activity),
                            BundleManager.getActiveVersion(activity))) {
                        AppLog.debug("HomeActivity", "bundle needs installing, install");
                        BundleInstaller.getInstance().installBundle(activity);
                        new MapUpdateChecker(activity.getApplicationContext()).checkForUpdate(activity, activity.mapViewModel);
                        // Map loading is posted to the UI thread after the install and update
                        // check are started. Ids 6 and 7 both call loadMap.
                        activity.runOnUiThread(new HomeActivityTask(activity, 6));
                    } else {
                        BundleInstaller.getInstance();
                        BundleManager.getInstance();
                        if (activity.getSharedPreferences("ota_prefs", Context.MODE_PRIVATE).getString("available_version", null) != null) {
                            AppLog.debug("HomeActivity", "update bundle ready to install, install");
                            BundleInstaller.getInstance();
                            BundleManager.getInstance();
                            if (activity.getSharedPreferences("ota_prefs", Context.MODE_PRIVATE).getString("available_version", null) != null) {
                                AppLog.debug("a0.e", "migrateToUpdate: Update available");
                                BundleManager.getInstance();
                                String bundleTag = BundleManager.TAG;
                                AppLog.debug(bundleTag, "migrateToUpdate");
                                String activeCity = activity.getSharedPreferences("ota_prefs", Context.MODE_PRIVATE).getString("active_city", null);
                                String activeVersion = BundleManager.getActiveVersion(activity);
                                String availableVersion = activity.getSharedPreferences("ota_prefs", Context.MODE_PRIVATE)
                                        .getString("available_version", null);
                                AppLog.debug(bundleTag,
                                        android.support.v4.media.e_2.j("lastActiveVersion [", activeVersion,
                                        "] newUpdatedVersion[", availableVersion, "]"));
                                // Migration needs a known active version that differs from the
                                // available one. A missing or equal active version is instead
                                // reported to the activity through onMapUpdateFailed.
                                if (activeVersion != null && !activeVersion.equals(availableVersion)) {
                                    BundleManager.migrate(activity, activeCity, availableVersion, activity);
                                } else {
                                    AppLog.error(bundleTag,
                                            android.support.v4.media.e_2.j("Migration not possible from [", activeVersion,
                                            "] to [", availableVersion, "]"));
                                    AppLog.error(bundleTag, "notify migration failed");
                                    activity.onMapUpdateFailed("No Migration Available");
                                }
                            } else {
                                AppLog.debug("a0.e", "migrateToUpdate: No update to migrate to");
                            }
                        } else {
                            AppLog.debug("HomeActivity", "using existing bundle, check for updates on launch");
                            new MapUpdateChecker(activity.getApplicationContext()).checkForUpdate(activity, activity.mapViewModel);
                            activity.runOnUiThread(new HomeActivityTask(activity, 7));
                        }
                    }
                    return;
                }
            case 5:
                activity.setUpAdvertising();
                return;
            case 6:
                activity.loadMap();
                return;
            case 7:
                activity.loadMap();
                return;
            case 8:
                {
                    // Runs as the splash is removed. It sets dark status and navigation icons,
                    // registers a subscription listener, counts the session for rating, and may
                    // show the migration popup before choosing between the consent form and the
                    // upsell path.
                    AndroidUtils.switchToDarkStatusIcons(activity.getWindow());
                    AndroidUtils.switchToDarkNavigationIcons(activity.getWindow());
                    SubscriptionManager.getInstance().addListener(new SubscriptionCallback(7));
                    activity.getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
                    AppLog.debug("RatingHandler", "increaseSessionCount");
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("RatingPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    long sessionCount = sharedPreferences.getLong("appSessionCount", 0L);
                    // The static sessionCounted flag limits counting to once per process, even if
                    // this task runs again.
                    if (!RatingHandler.sessionCounted) {
                        editor.putLong("appSessionCount", sessionCount + 1L);
                        RatingHandler.sessionCounted = true;
                        editor.apply();
                    }
                    if (AppServices.getMigrationManager().shouldShowPopup(activity)) {
                        AppServices.getMigrationManager().showMigrationUpsell(activity,
                                activity.mapViewModel.getStationCount().getValue(),
                                activity.mapViewModel.getPageIndex().getValue(), "trigger");
                    }
                    // Subscribers skip the consent form and the upsell check, and go straight to
                    // onSplashRemoved.
                    if (SubscriptionManager.getInstance().isSubscribed()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new a0_2(14), 5000L);
                        activity.onSplashRemoved();
                    } else {
                        ConsentManager consentFormManager = activity.appConfig;
                        ConsentInformation consentInformation = consentFormManager.consentInformation;
                        boolean consentRequired = false;
                        // The form is shown only when UMP reports a form available, the status is
                        // 2 (ConsentStatus.REQUIRED) and the remote flag is on. Otherwise the
                        // splash is removed directly.
                        if (consentInformation != null && consentInformation.isConsentFormAvailable()) {
                            ConsentInformation currentInformation = consentFormManager.consentInformation;
                            if (currentInformation != null && currentInformation.getConsentStatus() == 2) {
                                consentRequired = true;
                            }
                        }
                        if (consentRequired && RemoteConfigManager.getInstance().getBoolean("ad_gdpr_consent_form")) {
                            AppLog.debug("HomeActivity", "onSplashRemoved request CMP consent");
                            consentFormManager.showConsentForm(activity, activity.adListener);
                        } else {
                            AppLog.debug("HomeActivity", "onSplashRemoved no CMP consent requested");
                            // On the first pass, sets the flag and schedules the free-trial upsell
                            // check (id 18) after 500 ms on the current thread's looper. Later
                            // passes post the other delayed task instead.
                            if (!activity.upsellCheckScheduled) {
                                activity.upsellCheckScheduled = true;
                                new Handler(Looper.myLooper()).postDelayed(new HomeActivityTask(activity, 18), 500L);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new a0_2(15), 5000L);
                            }
                            activity.onSplashRemoved();
                        }
                    }
                    return;
                }
            case 9:
                activity.stepThroughBackButton.setVisibility(View.GONE);
                return;
            case 10:
                activity.stepThroughClearButton.setVisibility(View.GONE);
                return;
            case 11:
                activity.onSplashRemoved();
                return;
            case 12:
                activity.loadMap();
                return;
            case 13:
                // Boolean.TRUE.equals treats a null LiveData value as not complete.
                if (Boolean.TRUE.equals(activity.mapViewModel.getAdSetupComplete().getValue())) {
                    AppLog.debug("HomeActivity", "onSplashRemovedPartTwo ad setup complete");
                    activity.setUpAdvertising();
                    // A deep link waiting from launch is handled only after advertising setup has
                    // run.
                    if (activity.pendingDeepLink != null) {
                        DeepLinkHandler.getInstance().handle(activity);
                    }
                    activity.updateSubscriptionUpsell();
                    activity.mapViewModel.getPostSplashState().observe(activity, new LiveDataObserver(activity, 19));
                    AppLog.debug("HomeActivity", "handlePostSplashTooltips");
                    TooltipManager.getInstance().initPrefs(activity);
                    TooltipManager tooltipManager = TooltipManager.getInstance();
                    if (tooltipManager.prefs != null) {
                        // Increments the map view count in the tooltip preferences. This is
                        // skipped when initPrefs left prefs null.
                        AppLog.debug("c", "app view [" + (tooltipManager.prefs.getInt("map_viewed_count", 0) + 1) + "]");
                        tooltipManager.prefs.edit()
                                .putInt("map_viewed_count", tooltipManager.prefs.getInt("map_viewed_count", 0) + 1).apply();
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new HomeDelayedTask(activity, 12), 1000L);
                    activity.mapViewModel.getPostSplashUpdates().observe(activity, new LiveDataObserver(activity, 20));
                } else {
                    AppLog.debug("HomeActivity", "onSplashRemovedPartTwo ad setup not complete");
                    // When setup is not complete, ad initialization is started instead, unless the
                    // activity is destroyed.
                    if (!activity.isDestroyed()) {
                        AdManager.initialize(activity);
                    }
                }
                return;
            case 14:
                activity.loadMap();
                return;
            case 15:
                activity.fromToBox.setVisibility(View.INVISIBLE);
                return;
            case 16:
                activity.aboutButton.setVisibility(View.INVISIBLE);
                return;
            case 17:
                activity.shortcutsButton.setVisibility(View.INVISIBLE);
                return;
            case 18:
                {
                    // Goes on only when the subscription manager's connectionState equals 3, the
                    // user is eligible for the free trial and not subscribed, and the migration
                    // phase is PHASE_0.
                    if (SubscriptionManager.getInstance().connectionState == 3) {
                        SubscriptionUpsell.getInstance();
                        if (SubscriptionUpsell.shouldShowFreeTrialUpsell(activity) && !SubscriptionManager.getInstance().isSubscribed()) {
                            OnboardingManager manager = OnboardingManager.getInstance();
                            MapViewModel mapViewModel = activity.mapViewModel;
                            if (AppServices.getMigrationManager().getPhase() == MigrationPhase.PHASE_0) {
                                // If an upsell is already pending, or the user is subscribed,
                                // eligibility is checked once more before continuing. pendingFlag
                                // is set before the post to mark the upsell as queued.
                                if (manager.pendingFlag || SubscriptionManager.getInstance().isSubscribed()) {
                                    SubscriptionUpsell.getInstance();
                                    if (!SubscriptionUpsell.shouldShowFreeTrialUpsell(activity)) {
                                        return;
                                    }
                                }
                                Log.d("OnboardingManager", "showSubscriptionUpsellFromRemoteTrigger from remote");
                                manager.pendingFlag = true;
                                new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(28, activity, mapViewModel), 100L);
                            }
                        }
                    }
                    return;
                }
            case 19:
                activity.subscriptionUpsellBanner.setVisibility(View.GONE);
                return;
            default:
                activity.navigator.showSheet(null, true);
                return;
        }
    }
}
