package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import analytics.AdListener2;
import app.core.TimerCallback;

/**
 * Drives the interstitial refresh cycle. After each dismissal it counts the ads shown in the
 * current backoff period and restarts the refresh timer while that count stays within
 * maxAdsPerPeriod. Failed loads are retried every 5 seconds, up to a fixed limit.
 */
public final class InterstitialAdController implements AdEventListener2 {
    /**
     * The ad type of this controller's campaign, as its retry reports it.
     */
    public static final int TYPE_INTERSTITIAL = 1;
    public WeakReference activityRef;
    public com.melvovio.isubway.advertising.AdEligibilityChecker listener;
    public AdCountDownTimer refreshTimer;
    public long retryCount = 0;
    public boolean adShown = false;
    public long defaultRefreshSeconds = 5400; // 5400s = 90 mins
    public long maxAdsPerPeriod = 2; // How many times the user can see an ad within the backoff period, default is 2
    public long backoffSeconds = 60;

    /**
     * This must use the same preference file and key that onInterstitialDismissed reads, or the
     * per-period count will not carry over.
     */
    public final void saveAdsShownCount(Context activity, long count) {
        SharedPreferences p = activity.getSharedPreferences("AdvertisingPreferences", Context.MODE_PRIVATE);
        p.edit().putLong("NumberOfAdsForInterstitialPeriod", count).apply();
    }

    @Override
    public void onInterstitialShown() {
        AdLog.logDebug("h0", "onInterstitialShown");
        adShown = true;
    }

    @Override
    public void onInterstitialDismissed() {
        AdLog.logDebug("h0", "onInterstitialDismissed");
        // Start the refresh timer here if we've not exceeded the max number of ads this backoff period
        if (activityRef == null || activityRef.get() == null) {
            AdLog.logDebug("h0", "onInterstitialDismissed null activity, abort");
            return;
        }

        // Within the current backoff period, check how many ads the user has dismissed.
        Context activity = (Context) activityRef.get();
        SharedPreferences p = activity.getSharedPreferences("AdvertisingPreferences", Context.MODE_PRIVATE);
        long numberOfAdsThisPeriod = p.getLong("NumberOfAdsForInterstitialPeriod", 0);
        // The count is read before the increment, so the date is written when the stored value is
        // exactly 1, on the dismissal that takes it from 1 to 2. A missing key reads as 0 and
        // skips this.
        if (numberOfAdsThisPeriod == 1) {
            AdLog.logDebug("h0", "onInterstitialDismissed Ad dismissed - First ad of backoff period seen, update the date of the primary ad");
            // This is the first one we've seen, so save the date. This is the date of the primary ad for the period
            long date = androidx.datastore.preferences.protobuf.a_2.b();
            p = activity.getSharedPreferences("AdvertisingPreferences", Context.MODE_PRIVATE);
            p.edit().putLong("DateOfPrimaryInterstitialForPeriod", date).apply();
        }
        // Worked example with maxAdsPerPeriod 2: stored counts 0 and 1 become 1 and 2 and restart
        // the timer, while a stored 2 becomes 3 and cancels it. Nothing in this class lowers the
        // count.
        numberOfAdsThisPeriod += 1;
        saveAdsShownCount((Context) activityRef.get(), numberOfAdsThisPeriod);
        AdLog.logDebug("h0", "onInterstitialDismissed numberOfAdsThisPeriod [" + numberOfAdsThisPeriod + "] max [" + maxAdsPerPeriod + "]");
        if (numberOfAdsThisPeriod <= maxAdsPerPeriod) {
            AdLog.logDebug("h0", "onInterstitialDismissed User has not seen max number of ads this backoff period");
            // User has not seen max number of ads this backoff period
            long refresh;
            // A zero backoff would start a zero-length countdown, so 5 seconds is used instead.
            if (backoffSeconds == 0)
                refresh = 5;
            else
                refresh = backoffSeconds;
            startRefreshTimer(refresh);
        } else {
            AdLog.logDebug("h0", "onInterstitialDismissed User has seen max number of ads this backoff period");
            // Max number of ads have been shown for this backoff period
            if (refreshTimer != null)
                refreshTimer.cancel();
        }
    }

    @Override
    public void onInterstitialFailed() {
        AdLog.logDebug("h0", "onInterstitialFailed");
        if (activityRef == null || activityRef.get() == null || listener == null) {
            AdLog.logDebug("h0", "onInterstitialFailed null activity or listener");
            return;
        }

        long interstitialAdRetryLimit = 5;
        AdLog.logDebug("h0", "onInterstitialFailed interstitialAdRetryLimit = " + interstitialAdRetryLimit);

        // Retry after 5 seconds until the limit is reached, then fall back to the refresh timer.
        retryCount += 1;
        AdLog.logDebug("h0", "onInterstitialFailed retryCount [" + retryCount + "]");
        // Failures 1 to 4 each schedule a one-shot TimerCallback of kind 4 after 5000 ms. The
        // fifth failure resets retryCount and hands over to the refresh timer.
        if (retryCount < interstitialAdRetryLimit) {
            AdLog.logDebug("h0", "onInterstitialFailed - Retry count < retry limit");
            final Timer refreshTimerFail = new Timer();
            final TimerCallback tc = new TimerCallback(this, 4);
            refreshTimerFail.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        tc.run();
                    } finally {
                        refreshTimerFail.cancel();
                    }
                }
            }, 5000);
        } else {
            retryCount = 0;
            AdLog.logDebug("h0", "onInterstitialFailed Retry count is over or equal to the limit");
            long refresh;
            // Here a zero backoff falls back to the retry limit, which also gives 5 seconds.
            if (backoffSeconds == 0)
                refresh = interstitialAdRetryLimit;
            else
                refresh = backoffSeconds;
            startRefreshTimer(refresh);
        }
    }

    // Requests a new interstitial as part of the refresh cycle
    public final void refreshAd() {
        AdLog.logDebug("h0", "showCampaignNow");
        AdState state = AdState.getInstance();
        // While AdState reports an ad showing, no request is made and only the background event is
        // logged.
        if (!state.showing) {
            AdListener2.logEvent("Ads_Interstitial_Refresh_Req");
            if (activityRef == null || activityRef.get() == null) return;

            if (InterstitialHandler.instance == null) {
                InterstitialHandler.instance = new InterstitialHandler();
            }
            InterstitialHandler.instance.showCampaignNow((FragmentActivity) activityRef.get(), this, "Refresh");
        } else
            AdListener2.logEvent("Ads_Interstitial_Refresh_Background_Req");
    }

    /**
     * Any running timer is cancelled before the null checks, so even an aborted call stops the
     * previous countdown. Seconds become milliseconds, e.g. 60 becomes 60000. Kind 1 routes
     * onFinish back to refreshAd.
     */
    public final void startRefreshTimer(long seconds) {
        AdLog.logDebug("h0", "startTimerToNextRefresh");
        if (refreshTimer != null)
            refreshTimer.cancel();
        long interstitialRefresh;
        if (activityRef == null || activityRef.get() == null || listener == null) {
            AdLog.logDebug("h0", "startTimerToNextRefresh null activity or listener, abort");
            return;
        }
        interstitialRefresh = seconds * 1000;
        AdLog.logDebug("h0", "startTimerToNextRefresh interstitialRefresh [" + interstitialRefresh + "]");
        AdListener2.logEvent("Ads_Interstitial_Refresh_Count_Start");
        refreshTimer = new AdCountDownTimer(this, interstitialRefresh, 1);
        refreshTimer.start();
    }
}
