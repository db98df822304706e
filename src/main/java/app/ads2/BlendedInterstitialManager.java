/*
 * Gates and triggers blended-mode interstitials through a single lazily created instance. User
 * interactions and the kind 0 countdown call canShowBlendedModeInterstitial, which rejects an ad
 * while a blocker is set, before the backoff since the LAST_CAMPAIGN_TIME preference has passed,
 * while an app open ad is showing, or within 30 seconds of the last campaign. A passing check also
 * cancels the pending interstitial countdown. Requests then go through a per-key 5-second throttle
 * and are queued with RemoteConfigManager.runWhenReady as an InterstitialPreloadTask, mode 0 to
 * preload and mode 1 to show. onInterstitialReady stores the loaded campaign and shows it only if
 * asked to and AdState reports it is safe.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.melvovio.advertising.BlendedAppOpenAdManager;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import analytics.AdListener2;
import app.remoteconfig.RemoteConfigManager;
import workers.BackgroundTask;

public final class BlendedInterstitialManager implements AdEventListener {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static BlendedInterstitialManager instance;
    /**
     * Shared pool that saveLastInterstitialTime hands its background work to.
     */
    public static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    /**
     * The most recently readied campaign, kept so it can be shown later; clearInterstitial resets
     * it to null.
     */
    public InterstitialCampaign interstitial;
    public AdActionHandler listener;
    /**
     * Set only by a BLOCKED_MODE interaction and cleared by any other interaction type.
     */
    public boolean blockerActive = false;
    /**
     * Keyed by method name, so preloading and showing are throttled separately.
     */
    public final ClickThrottle throttle = new ClickThrottle();

    public static BlendedInterstitialManager getInstance() {
        if (instance == null) instance = new BlendedInterstitialManager();
        return instance;
    }

    public static boolean hasBackoffElapsed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("n", Context.MODE_PRIVATE);
        // With no saved time the default is 0.
        long lastTime = prefs.getLong("LAST_CAMPAIGN_TIME", 0);
        long now = androidx.datastore.preferences.protobuf.a_2.b();

        long diff = now - new Date(lastTime).getTime();
        AdLog.logDebug("n", "BACKOFF MILLI'S -------- " + InterstitialAdManager.getInstance().getBackoffPeriod(context) * 1000);
        // The backoff period is compared after multiplying by 1000, so it is in seconds, e.g. 60
        // needs a gap over 60000 ms; a gap exactly equal still counts as not elapsed.
        if (diff > InterstitialAdManager.getInstance().getBackoffPeriod(context) * 1000) {
            AdLog.logDebug("n", "DIFF ----- back off has elapsed");
            return true;
        }
        AdLog.logDebug("n", "DIFF ----- back off has NOT elapsed");
        return false;
    }

    public static boolean hasJustShownInterstitial(Context context) {
        AdLog.logDebug("n", "hasJustShownInterstitial check we've not just shown an interstitial");
        SharedPreferences prefs = context.getSharedPreferences("n", Context.MODE_PRIVATE);
        long lastTime = prefs.getLong("LAST_CAMPAIGN_TIME", 0);

        // A stored time of 0 (never saved) always means not recently shown.
        if (lastTime > 0) {
            long now = androidx.datastore.preferences.protobuf.a_2.b();
            Date lastTimeDate = new Date(lastTime);
            long diff = now - lastTimeDate.getTime();
            // 30 seconds
            long thirtySecs = 1000 * 30;
            // E.g. a gap of 29999 returns true, while 30000 falls through to false.
            if (diff < thirtySecs) {
                AdLog.logDebug("n", "hasJustShownInterstitial shown in last 30 seconds");
                return true;
            }
            AdLog.logDebug("n", "hasJustShownInterstitial not shown recently (diff " + diff + "s)");

        }
        return false;
    }

    public boolean canShowBlendedModeInterstitial(Context context) {
        // Check to see if we can/should display a blended mode interstitial
        if (blockerActive) {
            AdLog.logDebug("n", "canShowBlendedModeInterstitial - blocker in place");
            return false;
        }

        if (context == null) {
            AdLog.logDebug("n", "canShowBlendedModeInterstitial - context null");
            return false;
        }

        // Checked before the 30-second window, so a failed backoff returns early without the
        // recent-show check.
        if (!hasBackoffElapsed(context) || BlendedAppOpenAdManager.isShowingAd) {
            AdLog.logDebug("n", "canShowBlendedModeInterstitial - backoff not elapsed or app open showing");
            return false;
        }
        if (hasJustShownInterstitial(context)) {
            AdLog.logDebug("n", "canShowBlendedModeInterstitial - hasJustShownInterstitial");
            return false;
        }

        // An ad can be shown, so stop the pending interstitial countdown
        if (InterstitialAdManager.getInstance().countdownTimer != null) {
            // Cancelling here means a passing check also stops the timer-driven path from firing a
            // second ad.
            InterstitialAdManager manager = InterstitialAdManager.getInstance();
            CountDownTimer timer = manager.countdownTimer;
            if (timer != null) {
                timer.cancel();
            }
            manager.countdownTimer = null;
        }
        // Reaching this line means every gate passed and the countdown has already been cleared.
        return true;
    }

    public AdActionHandler getListener() {
        if (listener != null)
            return listener;
        return null;
    }

    public static void saveLastInterstitialTime(Activity activity) {
        AdLog.logDebug("n", "saveLastInterstitialTime");
        // The work runs on the shared pool, not on the calling thread.
        BackgroundTask task = new BackgroundTask(activity, 2);
        executor.execute(task);
    }

    /**
     * Called on failure; it drops the stored campaign so a later show cannot reuse it.
     */
    public void clearInterstitial() {
        AdLog.logDebug("n", "onInterstitialFailed");
        Bundle b = new Bundle();
        interstitial = null;
        b.putString("type", "blended");
        AdListener2.logEventWithParams("Ads_Interstitial_Failed", b);
    }

    public void onInterstitialReady(FragmentActivity fragmentActivity, InterstitialCampaign interstitial, boolean showPugIsOpen) {
        Bundle b = new Bundle();
        b.putString("type", "blended");
        AdListener2.logEventWithParams("Ads_Interstitial_Ready", b);

        // Stored even when the activity below is gone, because that check only logs.
        this.interstitial = interstitial;

        if (fragmentActivity == null || fragmentActivity.isDestroyed()) {
            AdLog.logInfo("n", "onInterstitialReady activity has died");
        }

        // When not shown now, the campaign stays in the interstitial field and a hold event is
        // logged.
        if (showPugIsOpen && AdState.getInstance().isSafeToShow()) {
            // Show the loaded ad straight away
            this.interstitial.showLoadedAd(fragmentActivity);
        } else
            AdListener2.logEventWithParams("Ads_Interstitial_Hold", b);
    }

    public void preLoadCampaign(FragmentActivity activity, InterstitialListener callback) {
        AdLog.logDebug("n", "preLoadCampaign");
        if (activity != null && !activity.isDestroyed()) {
            // A second call within 5 seconds of an accepted one returns here with nothing queued.
            if (throttle.isThrottled("preLoadCampaign")) {
                AdLog.logDebug("n", "preLoadCampaign called too quickly, abort");
                return;
            }
            // Mode 0 asks the task to preload; the task waits until remote config is ready.
            RemoteConfigManager.getInstance().runWhenReady(new InterstitialPreloadTask(this, "refresh", activity, callback, 0));
        } else {
            AdLog.logDebug("n", "preLoadCampaign activity was dead, abort");
        }
    }

    public void showCampaignNow(FragmentActivity activity, InterstitialListener callback, String source) {
        AdLog.logDebug("n", "showCampaignNow source[" + source + "]");
        if (activity != null && !activity.isDestroyed()) {
            if (throttle.isThrottled("showCampaignNow")) {
                AdLog.logDebug("n", "showCampaignNow called too quickly, abort");
                return;
            }
            // Same path as preloading but with mode 1 and the caller's source label.
            RemoteConfigManager.getInstance().runWhenReady(new InterstitialPreloadTask(this, source, activity, callback, 1));
        } else {
            AdLog.logDebug("n", "showCampaignNow activity was dead, abort");
        }
    }

    // Handles a user interaction event, see "InteractionType"
    // This method may cause an ad to be shown immediately
    public void onUserInteraction(FragmentActivity fragmentActivity, InteractionType interactionType, InterstitialListener callback) {
        // A blocked mode interaction blocks blended interstitials, any other interaction removes the block
        if (interactionType == InteractionType.BLOCKED_MODE) {
            AdLog.logDebug("n", "userInteraction - blocker in place");
            blockerActive = true;
        } else {
            AdLog.logDebug("n", "userInteraction - blocker removed");
            // TIMER also clears the blocker here, although it triggers no ad in this method.
            blockerActive = false;
        }

        if (interactionType == InteractionType.MINOR_INTERACTION) {
            Bundle b = new Bundle();
            b.putString("type", "blended");
            b.putString("trigger", "interaction");
            // Minor interactions log the event with type "blended"; the major branch below omits
            // type.
            AdListener2.logEventWithParams("Blended_Ads_Trigger", b);
            if (getListener() != null)
                ((com.melvovio.isubway.advertising.AdsManager) getListener()).showInteractionDebug(InteractionType.MINOR_INTERACTION);
            // Show an ad now if allowed
            if (canShowBlendedModeInterstitial(fragmentActivity)) {
                AdLog.logDebug("n", "userInteraction - major - can show ad");
                showCampaignNow(fragmentActivity, callback, "interaction");
            }
        }

        if (interactionType == InteractionType.MAJOR_INTERACTION) {
            Bundle b = new Bundle();
            b.putString("trigger", "interaction");
            AdListener2.logEventWithParams("Blended_Ads_Trigger", b);
            if (getListener() != null)
                ((com.melvovio.isubway.advertising.AdsManager) getListener()).showInteractionDebug(InteractionType.MAJOR_INTERACTION);

            // Show an ad now if allowed
            if (canShowBlendedModeInterstitial(fragmentActivity)) {
                AdLog.logDebug("n", "userInteraction - major - can show ad");
                showCampaignNow(fragmentActivity, callback, "interaction");
            }
        }
    }
}
