/*
 * Requests, caches and shows an AdMob interstitial, and logs analytics events at each step.
 * showCampaign stores the listener and then does one of three things: it shows a cached ad, waits
 * on a load already in progress, or logs a request and starts InterstitialAd.load with
 * InterstitialLoadCallback. While loading is true, scheduleShow posts DispatchTask(21, this,
 * activity) on a main-looper handler every 500 ms, at most five times in a row. Once loading is
 * false, it shows the cached ad if the activity is resumed. showLoadedAd clears interstitialAd
 * before calling show, so an ad is never shown twice.
 */
package app.ads2

import analytics.AdListener2
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.dispatch.DispatchTask
import app.remoteconfig.RemoteConfigManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.counters.EventCounter
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.j_2

class InterstitialCampaign(manager: BlendedInterstitialManager) {

    /**
     * Holds a loaded ad that has not been shown yet. showLoadedAd sets it back to null before
     * showing it.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null
    /**
     * Set to true when showCampaign starts a load. While it is true, showCampaign and scheduleShow
     * wait instead of starting another request.
     */
    @JvmField
    var loading = false
    /**
     * Created lazily on the main looper by scheduleShow and dropped once loading is over, so
     * removeCallbacksAndMessages cancels any pending retries.
     */
    @JvmField
    var handler: Handler? = null
    /**
     * Read only by showLoadedAd, where an age above 3600000 ms (one hour) logs a cache-age event.
     * A value of 0 skips that check.
     */
    @JvmField
    var lastLoadTime: Long = 0

    @JvmField
    var listener: InterstitialListener? = null
    /**
     * getCount on this counter supplies the count field of the request event.
     */
    @JvmField
    val adCounter = EventCounter(29)
    /**
     * Counts the delayed rechecks in the current wait. It is reset to 0 whenever a wait ends or
     * restarts.
     */
    @JvmField
    val retryCount = AtomicInteger(0)
    /**
     * The constructor's BlendedInterstitialManager, stored under its AdEventListener type.
     */
    @JvmField
    val manager: AdEventListener? = manager

    fun showCampaign(activity: FragmentActivity?, listener: InterstitialListener) {
        AdLog.logDebug("h", "showCampaign")
        if (activity == null || activity.isDestroyed) {
            AdLog.logDebug("h", "showCampaign unable to - app not active")
            return
        }

        this.listener = listener
        if (interstitialAd != null) {
            scheduleShow(activity)
            return
        }

        // A load already in progress is not restarted. Pending retries are cancelled and the
        // counter is reset (only if a handler exists), and then a new round of waits begins.
        if (loading) {
            handler?.let {
                it.removeCallbacksAndMessages(null)
                retryCount.set(0)
            }
            AdListener2.logSimpleEvent("Ads_Admob_Interstitial_Wait")
            scheduleShow(activity)
            return
        }

        // Result unused; the id is fetched again before loading
        if (j_2.j == null) {
            RemoteConfigManager.getInstance().getString("ad_admob_interstitial_id")
        }

        // A non-null j_2.i becomes the only test device id in the global MobileAds request
        // configuration, which also applies to later requests.
        if (j_2.i != null) {
            AdLog.logDebug("h", "showCampaign test mode enabled")
            val deviceList = listOf(j_2.i)
            val requestConfig = RequestConfiguration.Builder().setTestDeviceIds(deviceList).build()
            MobileAds.setRequestConfiguration(requestConfig)
        }

        val adRequest = AdRequest.Builder().build()
        // The id comes from j_2.j and falls back to the remote config key when j_2.j is null.
        var interstitialId = j_2.j
        if (interstitialId == null) {
            interstitialId = RemoteConfigManager.getInstance().getString("ad_admob_interstitial_id")
        }
        val bundle = Bundle()
        bundle.putString("admob_id", interstitialId)
        bundle.putString("type", "blended")
        bundle.putString("method", "showCampaign")
        bundle.putString("network", if (isNetworkAvailable(activity)) "connected" else "unavailable")
        bundle.putInt("count", adCounter.getCount(activity, "Ads_Admob_Interstitial_Requested"))
        AdListener2.logEvent("Ads_Admob_Interstitial_Requested", bundle)
        loading = true
        // When requestCount equals exactly 100, an extra event is logged and a stack trace with no
        // message is recorded to Crashlytics.
        if (requestCount == 100) {
            AdListener2.logEvent("Ads_Admob_Interstitial_Req_100_Club", bundle)
            FirebaseCrashlytics.getInstance().recordException(Throwable())
        }
        // loading is already true before this call, so another showCampaign during the request
        // goes to the waiting branch.
        InterstitialAd.load(activity, interstitialId, adRequest, InterstitialLoadCallback(this, interstitialId, activity))
    }

    fun scheduleShow(activity: FragmentActivity?) {
        if (activity == null || activity.isDestroyed) {
            return
        }
        if (loading) {
            // Example: getAndIncrement returns 0 through 4 on the first five calls, so five
            // delayed posts happen. The sixth call sees 5, resets the counter and gives up, about
            // 2.5 s after the wait began.
            if (retryCount.getAndIncrement() < 5) {
                if (handler == null) {
                    handler = Handler(Looper.getMainLooper())
                }
                handler!!.postDelayed(DispatchTask(21, this, activity), 500)
            } else {
                retryCount.set(0)
                Log.i("h", "Loading interstitial ad timed out")
            }
            return
        }
        retryCount.set(0)
        handler?.removeCallbacksAndMessages(null); handler = null
        // The ad is shown only while the activity is resumed. Otherwise it stays cached for a
        // later showCampaign.
        if (interstitialAd != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showLoadedAd(activity)
        } else {
            Log.i("h", "No interstitial ad to show")
        }
    }

    fun showLoadedAd(activity: FragmentActivity?) {
        AdLog.logDebug("h", "showLoadedAd")
        AdLog.logAdEvent("showLoadedAd")

        val bundle = Bundle()
        bundle.putString("method", "showLoadedAd")
        bundle.putString("type", "blended")

        val ad = interstitialAd
        if(ad == null) {
            AdListener2.logEvent("Ads_Admob_Interstitial_Show_But_Null", bundle)
            return
        }

        if (activity == null || activity.isDestroyed) {
            AdListener2.logEvent("Ads_Admob_Interstitial_Show_But_Dead", bundle)
            return
        }

        // At this point interstitialAd has not been cleared yet, so a show skipped while another
        // ad is showing or the app is in the background leaves the ad cached.
        if (AdState.getInstance().isShowing || !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            AdListener2.logEvent("Ads_Admob_Interstitial_Show_Background", bundle)
            return
        }

        // This only logs. An ad older than an hour is still shown.
        if(lastLoadTime != 0L && (System.currentTimeMillis()-lastLoadTime) > 3600000) {
            AdListener2.logEvent("Ads_Admob_Interstitial_Cache_1hr", bundle)
        }

        interstitialAd = null

        // The callback is set before show so that it receives all of the ad's full-screen events.
        ad.fullScreenContentCallback = InterstitialShowCallback(this, activity, ad)
        AdLog.logAdEvent("showLoadedAd show")
        ad.show(activity)
    }

    companion object {
        @JvmField
        var requestCount = 0

        /**
         * Returns true only when the active network has a Wi-Fi, cellular or Ethernet transport. A
         * destroyed activity, a missing service, network or capabilities, or any exception gives
         * false.
         */
        @JvmStatic
        fun isNetworkAvailable(activity: FragmentActivity?): Boolean {
            if (activity == null || activity.isDestroyed) {
                return false
            }

            try {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (connectivityManager != null) {
                    val networkTypeActive = connectivityManager.activeNetwork
                    if (networkTypeActive != null) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(networkTypeActive)
                        if (networkCapabilities != null) {
                            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }

}
