/*
 * Runs as a timer task and chooses its work from a kind code fixed at construction, casting the
 * target to the type that kind expects; a mismatched target throws ClassCastException when the
 * timer fires. Kind 0 forwards to a periodic task, 1 times out an HTTP request, 2 finalizes a
 * session, and 3 and 4 retry an interstitial ad. Any other kind posts work to a station fragment's
 * activity. UI work is handed to TaskRunner through runOnUiThread, since a TimerTask runs on the
 * timer's own thread.
 */
package app.core;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import app.ads2.AdLog;
import app.ads2.InterstitialAdController;
import app.ads2.InterstitialAdManager;
import analytics.AdListener2;
import app.callbacks.TaskRunner;
import app.station.StationFragment;
import app.tasks.BackgroundTask;
import com.melvovio.isubway.advertising.AdEligibilityChecker;

import java.lang.ref.Reference;
import java.util.TimerTask;

public final class TimerCallback extends TimerTask {
    public final int kind;
    public final Object target;

    public TimerCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((PeriodicTask) target).onTimer();
                return;
            case 1:
                HttpRequestTask httpRequestTask = (HttpRequestTask) ((MetroHelper) target).tertiary;
                System.currentTimeMillis();
                long timestamp = httpRequestTask.timestamp;
                // The request is given result code 629 and that result is delivered before the
                // request is marked cancelled.
                httpRequestTask.responseCode = 629;
                httpRequestTask.deliverResult();
                synchronized (httpRequestTask.lock) {
                    httpRequestTask.cancelled = true;
                }
                // The finished flag keeps this teardown from running twice; an existing connection
                // is handed to a BackgroundTask of kind 1, started on its own thread.
                if (!httpRequestTask.finished) {
                    httpRequestTask.finished = true;
                    if (httpRequestTask.connection != null) {
                        new BackgroundTask(httpRequestTask, 1).start();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                SessionTracker sessionTracker = (SessionTracker) target;
                sessionTracker.cancelTimer();
                SessionTracker tracker = (SessionTracker) target;
                synchronized (MemoryReader.class) {
                }
                // An end time of zero or less means none was recorded, so the current elapsed time
                // is used.
                if (tracker.endElapsed <= 0) {
                    tracker.endElapsed = SystemClock.elapsedRealtime();
                }
                // The session-id frame is sent only when a start time exists. The finalized frame,
                // the inactive state and the clearing of the session always follow, in that order.
                if (tracker.startTime > 0) {
                    tracker.sendFrame(SessionIdEvent.create(tracker.startTime, tracker.startElapsed, tracker.endElapsed, tracker.pauseDuration));
                }
                tracker.sendFrame(FilterChain.withMessage(3, "Session Finalized"));
                tracker.setActive(false);
                tracker.clearSession();
                return;
            case 3:
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) target;
                Reference reference = interstitialAdManager.activityRef;
                // Every failed guard ends the task without logging anything: no reference, a
                // collected activity, no listener, an ineligible ad or a destroyed activity.
                if (reference != null && reference.get() != null && interstitialAdManager.listener != null) {
                    AdEligibilityChecker adEligibilityChecker = interstitialAdManager.listener;
                    if (adEligibilityChecker.isAdEligible()) {
                        InterstitialAdManager interstitialAdManager2 = InterstitialAdManager.instance;
                        AdLog.logDebug("p", "onInterstitialFailed Timer Show ad");
                        if (!((FragmentActivity) interstitialAdManager.activityRef.get()).isDestroyed()) {
                            Bundle bundle = new Bundle();
                            // The retry event records the current retryCount with type "blended",
                            // which sets it apart from the "normal" retries kind 4 logs under the
                            // same event name.
                            bundle.putLong("count", interstitialAdManager.retryCount);
                            bundle.putString("type", "blended");
                            AdListener2.logEvent("Ads_Interstitial_Refresh_Retry", bundle);
                            ((FragmentActivity) interstitialAdManager.activityRef.get()).runOnUiThread(new TaskRunner(this, 7));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                InterstitialAdController interstitialAdController = (InterstitialAdController) target;
                Reference reference2 = interstitialAdController.activityRef;
                // Kind 4 uses the same guard chain and retry logging as kind 3 for the other
                // controller, with type "normal" and TaskRunner code 8.
                if (reference2 != null && reference2.get() != null && interstitialAdController.listener != null) {
                    AdEligibilityChecker adEligibilityChecker2 = interstitialAdController.listener;
                    if (adEligibilityChecker2.isAdEligible()) {
                        int interstitialType = InterstitialAdController.TYPE_INTERSTITIAL;
                        AdLog.logDebug("h0", "onInterstitialFailed Timer Show ad");
                        if (!((FragmentActivity) interstitialAdController.activityRef.get()).isDestroyed()) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putLong("count", interstitialAdController.retryCount);
                            bundle2.putString("type", "normal");
                            AdListener2.logEvent("Ads_Interstitial_Refresh_Retry", bundle2);
                            ((FragmentActivity) interstitialAdController.activityRef.get()).runOnUiThread(new TaskRunner(this, 8));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                StationFragment stationFragment = (StationFragment) target;
                // With no activity there is no UI thread to post to, so this tick does nothing.
                if (stationFragment.getActivity() != null) {
                    stationFragment.getActivity().runOnUiThread(new TaskRunner(this, 16));
                    return;
                }
                return;
        }
    }
}
