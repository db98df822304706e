/*
 * Paces refresh interstitials for one activity. checkRefreshState gates on a reachable activity,
 * an eligibility listener, recent shows and the backoff period, then starts a countdown of
 * refreshDelay seconds. The show, dismiss and failure callbacks keep a per-period ad count and
 * period start date in "AdvertisingPreferencesBlended" and decide whether to start another
 * countdown, retry after a failed load, or stop until the backoff has passed. activityRef and
 * listener must be set before these methods are used, because most paths abort when either is
 * missing. showCampaignNow asks BlendedInterstitialManager to show an ad, or marks one as pending
 * while the app is in the background.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import analytics.AdListener2;

import com.melvovio.isubway.advertising.AdEligibilityChecker;

import app.ads2.AdCountDownTimer;
import app.core.TimerCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles timers and preferences to ensure ads are only presented to user when allowed
 */
public final class InterstitialAdManager implements InterstitialListener {
    /**
     * Shared instance created lazily by getInstance. The creation has no locking.
     */
    public static InterstitialAdManager instance;
    /**
     * Decides whether an ad may be shown. Without it, checkRefreshState, startTimerToNextRefresh
     * and onInterstitialFailed all abort.
     */
    public AdEligibilityChecker listener;
    /**
     * At most one countdown is kept. Each new start cancels the previous one first.
     */
    public CountDownTimer countdownTimer;
    /**
     * Held weakly so this manager does not keep the activity alive. Each use checks that the
     * activity is still reachable.
     */
    public WeakReference activityRef;
    /**
     * Created on the first retry and reused for every later retry.
     */
    public Timer timer;
    public TimerCallback retryTask;
    /**
     * Counts consecutive load failures. It goes back to 0 once the fifth failure hands over to the
     * normal countdown.
     */
    public long retryCount = 0L;
    /**
     * Set when any interstitial is shown and cleared by the next checkRefreshState, which then
     * skips one refresh.
     */
    public boolean adShown = false;
    /**
     * With the default of 1, the first dismissal in a period raises the count to 2, which is above
     * the maximum and stops further refreshes until the backoff passes.
     */
    public long maxAdsPerPeriod = 1L;
    /**
     * In seconds. It is multiplied by 1000 when the countdown starts. The dismiss and failure
     * paths replace 0 with 5, but checkRefreshState passes it unchanged.
     */
    public long refreshDelay = 30L;

    /**
     * Shows only while the app is not in the background and the activity is still reachable. A
     * background request is logged and held as pending (AdsManager.interstitialPending).
     */
    public static void showCampaignNow(InterstitialAdManager manager) {
        AdLog.logDebug("p", "showCampaignNow");
        if (!AdState.getInstance().inBackground) {
            AdLog.logDebug("p", "showCampaignNow - is in foreground");
            AdListener2.logEvent("Ads_Interstitial_Refresh_Req");
            final Reference reference = manager.activityRef;
            // In the foreground, a lost activity drops the request without setting the pending
            // flag.
            if (reference != null && reference.get() != null) {
                AdLog.logDebug("p", "showCampaignNow - should trigger show campaign now");
                BlendedInterstitialManager.getInstance().showCampaignNow((FragmentActivity) manager.activityRef.get(), manager, "Refresh");
            }
        } else {
            AdLog.logDebug("p", "showCampaignNow - is not in foreground");
            AdListener2.logEvent("Ads_Interstitial_Refresh_Background_Req");
            // Held until the app is back in front, where the blended resume shows it.
            com.melvovio.isubway.advertising.AdsManager.getInstance().interstitialPending = true;
        }
    }

    @Override
    public final void onInterstitialShown() {
        AdLog.logDebug("p", "onInterstitialShown");
        this.adShown = true;
    }

    public final void checkRefreshState() {
        AdLog.logDebug("p", "checkRefreshState");
        final Reference reference = this.activityRef;
        // The checks run in order and each one ends the method. Only a request that passes all of
        // them reaches the backoff logic.
        if (reference == null || reference.get() == null) {
            AdLog.logError("p", "checkRefreshState null activity, abort");
            return;
        }
        final AdEligibilityChecker imaBoardDescriptor = this.listener;
        if (imaBoardDescriptor == null) {
            AdLog.logError("p", "checkRefreshState null listener, abort");
            return;
        }
        if (!imaBoardDescriptor.isAdEligible()) {
            AdLog.logError("p", "checkRefreshState permission to show declined, abort");
            return;
        }
        if (BlendedInterstitialManager.hasJustShownInterstitial((Context) this.activityRef.get())) {
            AdLog.logError("p", "checkRefreshState have shown one too recently, skip");
            return;
        }
        // Consumes the flag, so only the refresh check right after a show is skipped.
        if (this.adShown) {
            AdLog.logDebug("p", "checkRefreshState has see onResume interstitial, abort");
            this.adShown = false;
            return;
        }
        final long now = androidx.datastore.preferences.protobuf.a_2.b();
        // -1 means no period start date has been stored yet.
        final long dateOfPrimaryAd = ((Context) this.activityRef.get()).getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE).getLong("DateOfPrimaryInterstitialForPeriod", -1L);
        AdLog.logDebug("p", "checkRefreshState adBackoff [" + getBackoffPeriod((Context) this.activityRef.get()) + "]");
        AdLog.logDebug("p", "checkRefreshState adMaxCount [" + this.maxAdsPerPeriod + "]");
        // A first-time user gets a period start date and a count of 1, but no ad and no countdown
        // on this call.
        if (dateOfPrimaryAd == -1L) {
            AdLog.logDebug("p", "checkRefreshState First time user");
            AdLog.logDebug("p", "checkRefreshState Reset number of interstitials for backoff period");
            ((Context) this.activityRef.get()).getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE).edit().putLong("DateOfPrimaryInterstitialForPeriod", now - 5L).apply();
            this.saveAdsCountInPeriod((Context) this.activityRef.get(), 1L);
            AdLog.logDebug("p", "checkRefreshState, abort");
            return;
        }
        AdLog.logDebug("p", "checkRefreshState timeSinceFirstAdInBackoffPeriodSeen [" + (new Date().getTime() - dateOfPrimaryAd) + "]");
        final BlendedInterstitialManager instance = BlendedInterstitialManager.getInstance();
        // The backoff must have elapsed and the activity must be at least RESUMED. Otherwise any
        // running countdown is cancelled and nothing is scheduled.
        if (instance.hasBackoffElapsed((Context) this.activityRef.get()) && ((FragmentActivity) this.activityRef.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            AdLog.logDebug("p", "checkRefreshState Backoff has elapsed");
            AdLog.logDebug("p", "checkRefreshState Reset number of interstitials for backoff period");
            // Starts a new period with a count of 1. onInterstitialDismissed treats a count of 1
            // as the first ad and records the period's start date then.
            this.saveAdsCountInPeriod((Context) this.activityRef.get(), 1L);
            AdListener2.logEvent("Ads_Interstitial_Refresh_Req_Immediate");
            AdLog.logDebug("p", "checkRefreshState Show ad now");
            this.startTimerToNextRefresh(this.refreshDelay);
        } else {
            AdLog.logDebug("p", "checkRefreshState User has seen max number of ads per backoff period, cancel timer");
            final CountDownTimer countdownTimer = this.countdownTimer;
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    public static long getBackoffPeriod(final Context context) {
        // Defaults to 600000 when no value is stored. Here it is only read for logging.
        return context.getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE).getLong("InterstitialBackoff", 600000L);
    }

    public static InterstitialAdManager getInstance() {
        if (InterstitialAdManager.instance == null) {
            InterstitialAdManager.instance = new InterstitialAdManager();
        }
        return InterstitialAdManager.instance;
    }

    public final void saveAdsCountInPeriod(final Context context, final long count) {
        // apply() writes asynchronously, but later reads through the same SharedPreferences object
        // already see the new value.
        context.getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE).edit().putLong("NumberOfAdsForInterstitialPeriod", count).apply();
    }

    public final void startTimerToNextRefresh(final long refreshSeconds) {
        AdLog.logDebug("p", "startTimerToNextRefresh");
        final CountDownTimer countdownTimer = this.countdownTimer;
        // The old countdown is cancelled even when the method then aborts, so a call without an
        // activity or listener stops any pending refresh.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        final Reference reference = this.activityRef;
        if (reference == null || reference.get() == null || this.listener == null) {
            AdLog.logDebug("p", "startTimerToNextRefresh null activity or listener, abort");
            return;
        }
        AdLog.logDebug("p", "startTimerToNextRefresh interstitialRefresh [" + refreshSeconds + "]");
        final Bundle bundle = new Bundle();
        bundle.putLong("count", refreshSeconds);
        AdListener2.logEventWithParams("Ads_Interstitial_Refresh_Count_Start", bundle);
        // For example, 30 seconds becomes a 30000 ms countdown.
        this.countdownTimer = new AdCountDownTimer(this, refreshSeconds * 1000L, 0);
        this.countdownTimer.start();
    }

    @Override
    public final void onInterstitialDismissed() {
        AdLog.logDebug("p", "onInterstitialDismissed");
        final Reference reference = this.activityRef;
        if (reference == null || reference.get() == null) {
            AdLog.logDebug("p", "onInterstitialDismissed null activity, abort");
            return;
        }
        final SharedPreferences sharedPreferences = ((Context) this.activityRef.get()).getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE);
        // Defaults to 0 when unset. In that case the dismissal counts as the first ad but does not
        // record a period start date.
        final long adsThisPeriod = sharedPreferences.getLong("NumberOfAdsForInterstitialPeriod", 0L);
        if (adsThisPeriod == 1L) {
            AdLog.logDebug("p", "onInterstitialDismissed Ad dismissed - First ad of backoff period seen, update the date of the primary ad");
            final SharedPreferences sharedPreferences2 = ((Context) this.activityRef.get()).getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE);
            sharedPreferences2.edit().putLong("DateOfPrimaryInterstitialForPeriod", androidx.datastore.preferences.protobuf.a_2.b()).apply();
        }
        // With the default maximum of 1: a stored count of 0 becomes 1 and starts another
        // countdown, while a stored count of 1 becomes 2 and cancels it.
        final long numberOfAds = adsThisPeriod + 1L;
        this.saveAdsCountInPeriod((Context) this.activityRef.get(), numberOfAds);
        AdLog.logDebug("p", "onInterstitialDismissed numberOfAdsThisPeriod [" + numberOfAds + "] max [" + this.maxAdsPerPeriod + ']');
        if (numberOfAds <= this.maxAdsPerPeriod) {
            AdLog.logDebug("p", "onInterstitialDismissed User has not seen max number of ads this backoff period");
            long delay;
            if ((delay = this.refreshDelay) == 0L) {
                delay = 5L;
            }
            this.startTimerToNextRefresh(delay);
        }
        else {
            AdLog.logDebug("p", "onInterstitialDismissed User has seen max number of ads this backoff period");
            final CountDownTimer countDownTimer = this.countdownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        // Preloads the next campaign after every dismissal that reaches this point, whether or not
        // a countdown was started.
        BlendedInterstitialManager.getInstance().preLoadCampaign((FragmentActivity) this.activityRef.get(), this);
    }

    @Override
    public final void onInterstitialFailed() {
        AdLog.logDebug("p", "onInterstitialFailed");
        final Reference reference = this.activityRef;
        if (reference != null && reference.get() != null && this.listener != null) {
            AdLog.logDebug("p", "onInterstitialFailed interstitialAdRetryLimit = 5");
            this.retryCount += 1L;
            AdLog.logDebug("p", "onInterstitialFailed retryCount [" + this.retryCount + ']');
            // Failures 1 to 4 each schedule a retry 5000 ms later. The fifth failure resets the
            // counter and waits for a normal countdown instead.
            if (this.retryCount < 5L) {
                AdLog.logDebug("p", "onInterstitialFailed - Retry count < retry limit");
                final TimerTask previousTask = this.retryTask;
                if (previousTask != null) {
                    previousTask.cancel();
                }
                // A new task is created each time because a cancelled or already-run TimerTask
                // cannot be scheduled again.
                this.retryTask = new TimerCallback(this, 3);
                if (this.timer == null) {
                    this.timer = new Timer();
                }
                this.timer.schedule(this.retryTask, 5000L);
                return;
            }
            this.retryCount = 0L;
            AdLog.logDebug("p", "onInterstitialFailed Retry count is over or equal to the limit");
            long delay;
            if ((delay = this.refreshDelay) == 0L) {
                delay = 5L;
            }
            this.startTimerToNextRefresh(delay);
            return;
        }
        AdLog.logDebug("p", "onInterstitialFailed null activity or listener");
    }
}
