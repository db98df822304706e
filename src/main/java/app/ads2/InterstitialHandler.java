/*
 * Coordinates normal interstitials. showCampaignNow defers its work until remote config is ready.
 * The two static helpers save and read a last-shown time kept in the "g0" preferences.
 * InterstitialLoadCallback parks a loaded InterstitialManager in current and clears it once the ad
 * is shown or the load fails.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.billing.DispatchTask;
import app.callbacks.ActivityTask;
import app.remoteconfig.RemoteConfigManager;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class InterstitialHandler implements InterstitialReadyListener {
	/**
	 * A pool separate from ExecutorPools; it runs the save task off the calling thread.
	 */
	public static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	public static InterstitialHandler instance;

	/**
	 * A loaded manager waiting to be shown; null when nothing is held.
	 */
	public InterstitialManager current;

	public final void showCampaignNow(FragmentActivity fragmentActivity, AdEventListener2 adEventListener2, String source) {
		AdLog.logDebug("g0", "showCampaignNow source[" + source + "]");
		// A missing or destroyed activity returns before any task is queued.
		if (fragmentActivity == null || fragmentActivity.isDestroyed()) {
			AdLog.logDebug("g0", "showCampaignNow activity was dead, abort");
			return;
		}
		RemoteConfigManager.getInstance().runWhenReady(new DispatchTask(this, source, fragmentActivity, adEventListener2, 2));
	}

	public static boolean hasJustShownInterstitial(Context context) {
		AdLog.logDebug("g0", "hasJustShownInterstitial check we've not just shown an interstitial");
		// 0 is MODE_PRIVATE
		SharedPreferences preferences = context.getSharedPreferences("g0", Context.MODE_PRIVATE);
		// A missing key reads as 0, which skips the time check and returns false.
		long millis = preferences.getLong("LAST_CAMPAIGN_TIME", 0);
		if (millis > 0) {
			// how many milliseconds since last interstitial was shown
			long diffMillis = androidx.datastore.preferences.protobuf.a_2.b() - new Date(millis).getTime();
			// The limit is strict: a difference of 29999 returns true, while 30000 or more logs
			// and falls through to false.
			if (diffMillis < 30000) {
				AdLog.logDebug("g0", "hasJustShownInterstitial shown in last 30 seconds");
				return true;
			} else {
				AdLog.logDebug("g0", "hasJustShownInterstitial not shown recently (diff " + diffMillis + "s)");
			}
		}
		return false;
	}

	public static void saveLastInterstitialTime(FragmentActivity context) {
		AdLog.logDebug("g0", "saveLastInterstitialTime");
		executor.execute(new ActivityTask(context, 3));
	}
}
