package app.ads2

import analytics.AdListener2
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.remoteconfig.RemoteConfigManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.j_2

/**
 * Type 0 preloads an interstitial into manager.interstitial without showing it; any other type
 * shows one now, loading first if needed.
 */
class InterstitialPreloadTask(val manager: BlendedInterstitialManager, val source: String, val activity: FragmentActivity?, val listener: InterstitialListener, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            PRELOAD_TYPE -> {
                val bundle = Bundle()
                bundle.putString("source", source)
                bundle.putString("type", "blended")
                AdListener2.logEvent("Ads_Interstitial_Preload", bundle)

                // Subscribers get neither preloads nor shows.
                if (AdState.getInstance().isPurchased) {
                    AdLog.logDebug("n", "preLoadCampaign, user is subscriber, abort")
                    return
                }

                if (manager.interstitial == null) {
                    AdLog.logDebug("n", "preLoadCampaign create new interstitial")
                    manager.interstitial = InterstitialCampaign(manager)
                }

                // A request starts only when nothing is cached and nothing is loading; otherwise
                // this preload is logged as skipped.
                if (manager.interstitial!!.interstitialAd == null && !manager.interstitial!!.loading) {
                    AdLog.logDebug("n", "preLoadCampaign get new interstitial")
                    AdListener2.logEvent("Ads_Interstitial_Request_New", bundle)
                    val campaign = manager.interstitial!!
                    AdLog.logInfo("h", "getCampaign lets get an interstitial ready")
                    if (activity != null && !activity.isDestroyed) {
                        if (campaign.interstitialAd != null) {
                            val adManager = campaign.manager
                            if (adManager != null) {
                                Log.i("h", "getCampaign - we already had an ad")
                                (adManager as BlendedInterstitialManager).onInterstitialReady(activity, campaign, false)
                            }
                        } else if (campaign.loading) {
                            Log.i("h", "getCampaign - we are already loading")
                        } else {
                            campaign.listener = listener
                            val adRequest = AdRequest.Builder().build()
                            val requestBundle = Bundle()
                            var interstitialId = j_2.j
                            if (interstitialId == null) {
                                interstitialId = RemoteConfigManager.getInstance().getString("ad_admob_interstitial_id")
                            }
                            requestBundle.putString("admob_id", interstitialId)
                            requestBundle.putString("type", "blended")
                            requestBundle.putString("method", "getCampaign")
                            requestBundle.putString("network", if (InterstitialCampaign.isNetworkAvailable(activity)) "connected" else "unavailable")
                            requestBundle.putInt("count", campaign.adCounter.getCount(activity, "Ads_Admob_Interstitial_Requested"))
                            AdListener2.logEvent("Ads_Admob_Interstitial_Requested", requestBundle)
                            // Marked loading before the load call so
                            // InterstitialCampaign.showCampaign waits on this request instead of
                            // starting its own.
                            campaign.loading = true
                            // Same report at exactly 100 as in InterstitialCampaign.showCampaign.
                            if (InterstitialCampaign.requestCount == 100) {
                                AdListener2.logEvent("Ads_Admob_Interstitial_Req_100_Club", requestBundle)
                                FirebaseCrashlytics.getInstance().recordException(Throwable())
                            }
                            AdLog.logAdEvent("getCampaign load")
                            InterstitialAd.load(activity, interstitialId, adRequest, InterstitialLoadCallback(campaign, activity, interstitialId, 0))
                        }
                    } else {
                        AdLog.logInfo("h", "getCampaign unable to - app not active")
                    }
                } else {
                    AdLog.logDebug("n", "preLoadCampaign skip preload, already loading")
                    AdListener2.logEvent("Ads_Interstitial_Preload_Skip", bundle)
                }
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("source", source)
                bundle.putString("type", "blended")

                if (AdState.getInstance().isPurchased) {
                    AdLog.logDebug("n", "showCampaignNow, user is subscriber, abort")
                    return
                }

                // With no campaign yet, showCampaign both requests the ad and waits for it to
                // load.
                if (manager.interstitial == null) {
                    AdListener2.logEvent("Ads_Interstitial_Request_New", bundle)
                    AdLog.logDebug("n", "showCampaignNow create new interstitial")
                    manager.interstitial = InterstitialCampaign(manager)
                    manager.interstitial!!.showCampaign(activity, listener)
                } else if (!AdState.getInstance().isShowing && activity!!.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    AdLog.logDebug("n", "showCampaignNow use existing interstitial")
                    if (manager.interstitial!!.interstitialAd != null) {
                        AdListener2.logEvent("Ads_Interstitial_Show_Existing", bundle)
                        manager.interstitial!!.showLoadedAd(activity)
                    } else {
                        AdListener2.logEvent("Ads_Interstitial_Request_New", bundle)
                        manager.interstitial?.showCampaign(activity, listener)
                    }

                    // The manager drops its reference after any show attempt, so the next preload
                    // creates a fresh InterstitialCampaign.
                    manager.interstitial = null
                } else {
                    AdListener2.logEvent("Ads_Interstitial_Show_Background", bundle)
                }
            }
        }
    }

    companion object {
        private const val PRELOAD_TYPE = 0
        private const val SHOW_TYPE = 1
    }

}
