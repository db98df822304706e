/*
 * Builds an anchored adaptive AdMob banner inside a given container and ties it to app-wide ad
 * state, consent and the activity lifecycle. The constructor sizes and configures the AdView and
 * registers the banner with AdState so that a purchase can hide it. It then either loads an ad
 * right away (refresh interval zero, once consent allows) or starts a main-thread refresh task.
 * requestAd is the single load path, and the AdListener callbacks log analytics and tell
 * homeListener when an ad is shown. Lifecycle callbacks pause, resume and finally tear down the
 * refresh task, the state registration and the AdView.
 */
package com.melvovio.advertising

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import app.ads2.AdLog
import app.ads2.AdState
import ads.AdStateListener
import ads.BannerListener
import ads.BannerOwner
import app.ads2.BannerRefreshTask
import app.remoteconfig.RemoteConfigManager
import util.log.AppLog
import consent.ConsentHelper
import analytics.AdListener2 as FirebaseAnalyticsController
import kotlin.jvm.internal.j_2
import java.util.Collections

/**
 * A refreshInterval of zero means one consent-gated load at construction. Any positive value hands
 * reloading to the refresh task instead, and requestAd then also checks AdState.isSafeToShow.
 */
class MelvovioBanner(
    activity: FragmentActivity,
    val container: ViewGroup,
    @JvmField var refreshInterval: Int
) : AdListener(), DefaultLifecycleObserver, AdStateListener, BannerOwner {

    lateinit var adView: AdView
    /**
     * Cleared when ads are removed, after which onAdLoaded no longer reports displays to it.
     */
    @JvmField var homeListener: BannerListener? = null
    /**
     * Both this and refreshRunnable stay null until startRefreshHandler runs, so the pause, resume
     * and destroy callbacks check them before use.
     */
    @JvmField var refreshHandler: Handler? = null
    @JvmField var refreshRunnable: BannerRefreshTask? = null

    /**
     * Defaults refreshInterval to 0, so this form takes the consent-driven single-load path.
     */
    constructor(activity: FragmentActivity, container: ViewGroup) : this(activity, container, 0)

    init {

        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // Width in density-independent pixels: for example, 1080 px at density 2.625 gives 411.43,
        // which is truncated to 411 dp.
        val adWidth = (outMetrics.widthPixels / density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)

        // this listener allows high level ads removal notification etc
        val state = AdState.getInstance()
        AdLog.logDebug("b0", "addStateListener")
        // Registering here lets AdManager.markAdsRemoved reach this banner, and onDestroy removes
        // it again.
        state.stateListeners.add(this)

        if (j_2.k == null) {
            RemoteConfigManager.getInstance().getString("ad_admob_banner_id")
        }
        AdLog.logDebug(TAG, "initBanner")


        AdLog.logDebug(TAG, "initialiseView")
        adView = AdView(container.context)
        adView.setAdSize(adSize)
        // A unit id stored by AdManager.loadAdmobKeys takes precedence, and the remote config
        // banner id is only the fallback.
        adView.adUnitId = j_2.k ?: RemoteConfigManager.getInstance().getString("ad_admob_banner_id")
        // Keeps the ad's child views from taking focus.
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS


        // for test devices
        val deviceId = j_2.i
        if (deviceId != null) {
            val testDeviceIds =
                Collections.singletonList(deviceId)
            val configuration =
                RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
            // This configuration is global to MobileAds, so it affects every later ad request in
            // the process, not just this banner.
            MobileAds.setRequestConfiguration(configuration)
        }

        // The listener is set before any loadAd call, so no load callback is missed.
        adView.adListener = this

        val adParams = android.widget.RelativeLayout.LayoutParams(
            android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
            android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // These RelativeLayout params only take effect if the container is a RelativeLayout.
        adParams.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL, -1)
        adParams.addRule(android.widget.RelativeLayout.ALIGN_BOTTOM, -1)
        adView.layoutParams = adParams

        // can't add a child to a view twice
        if (adView != null && adView.parent == null) {

            // add ad view to position target
            container.addView(adView)

            if (refreshInterval == 0) {
                // request an ad straight away if consent is already given
                val helper = ConsentHelper.getInstance()
                // Without consent, the banner joins ConsentHelper's listeners instead, so no ad is
                // requested here and loading waits for a later consent response.
                if (ConsentHelper.canRequestAds(container.context)) {
                    AdLog.logDebug(TAG, "has given GDPR consent, request first ad")
                    requestAd()
                }
                else
                {
                    // if we don't have consent, wait till this comes later as response
                    helper.consentListeners.add(this)
                }
            }

            // timer ads, no consent handling, just wait for manual refresh
            else {
                AdLog.logDebug(TAG, "adview init complete, waiting for manual refresh")
            }
        }

        // don't show ads if purchased
        hideBannerIfAdsRemoved()

        // A purchased state also skips the timer, so no reloads are scheduled for a banner that
        // hideBannerIfAdsRemoved has just hidden.
        if (refreshInterval > 0) {

            // a timer isn't needed if ads removed
            if (!AdState.getInstance().isPurchased) {
                startRefreshHandler()
            }
        }

        // Registered last. If the activity is already resumed, the lifecycle replays onResume at
        // once, and for a timer banner that removes the just-posted task and reposts it 500 ms
        // later.
        activity.lifecycle.addObserver(this)
    }

    /**
     * Acts only when AdState.isPurchased is true: it empties and collapses the container and drops
     * homeListener. It is called both at construction and by AdManager.markAdsRemoved.
     */
    fun hideBannerIfAdsRemoved() {

        AdLog.logDebug(TAG, "checkBannerShouldDisplay")
        val state = AdState.getInstance()
        if (state.isPurchased) {

            AdLog.logDebug(TAG, "removeBanner")
            if (container != null) {
                container.removeAllViews()
                container.visibility = View.GONE

                if (homeListener != null) {
                    AppLog.debug("HomeActivity", "onBannerRemoved")
                    homeListener = null
                }
            }
        }
    }

    /**
     * Requests a new advert; banners with a refresh interval only load when it is safe to show them.
     */
    fun requestAd() {
        AdLog.logDebug(TAG, "requestAdvert")
        try {
            // Zero-interval banners load unconditionally here because their gate was the consent
            // check at construction.
            var showBanner = true
            if (refreshInterval != 0) {
                showBanner = AdState.getInstance().isSafeToShow
            }
            if (showBanner) {
                AdLog.logDebug(TAG, "logRequestEvent")
                val bundle = Bundle()
                bundle.putString(
                    "admob_id",
                    j_2.k ?: RemoteConfigManager.getInstance().getString("ad_admob_banner_id")
                )
                // The start event carries the unit id in use and is logged before the load,
                // whether or not the load succeeds.
                FirebaseAnalyticsController.logEventWithParams("Ads_Banner_Startup", bundle)

                if (adView != null) {
                    AdLog.logDebug(TAG, "getDefaultAdRequest")
                    adView.loadAd(AdRequest.Builder().build())
                }
            }
        } catch (ex: Exception) {
            // Any exception from logging or loading is printed and swallowed, so a failed request
            // never propagates to its caller.
            ex.printStackTrace()
        }
    }

    fun startRefreshHandler() {
        AdLog.logDebug(TAG, "startAdvertRefreshHandler")
        // Each call builds a new Handler on the main looper and a new task, and posts the task
        // with no delay.
        refreshHandler = Handler(Looper.getMainLooper())
        refreshRunnable = BannerRefreshTask(this)
        refreshHandler!!.post(refreshRunnable!!)
    }

    override fun onAdClicked() {
        AdLog.logDebug(TAG, "onAdClicked")
        FirebaseAnalyticsController.logEvent("Ads_Admob_Banner_Clicked")
    }

    override fun onAdClosed() {
        AdLog.logDebug(TAG, "onAdClosed")
    }

    override fun onAdFailedToLoad(err: LoadAdError) {
        AdLog.logDebug(TAG, "onAdFailedToLoad reason " + err.toString())
        FirebaseAnalyticsController.logEvent("Ads_Admob_Banner_Failed")
        val bundle = Bundle()
        bundle.putString("error", err.message)
        FirebaseAnalyticsController.logEventWithParams("Ads_Banner_Failed", bundle)
    }

    override fun onAdImpression() {
        AdLog.logDebug(TAG, "onAdImpression")
        val params = Bundle()
        // responseInfo is null until a response exists, so the mediation parameter is only added
        // when one is available.
        if (adView != null && adView.responseInfo != null) {
            AdLog.logDebug(TAG, "mediation: [" + adView.responseInfo!!.mediationAdapterClassName + "]")
            params.putString("mediation", adView.responseInfo!!.mediationAdapterClassName)
        }
        FirebaseAnalyticsController.logEventWithParams("Ads_Admob_Banner_Impressed", params)
    }

    override fun onAdLoaded() {
        AdLog.logDebug(TAG, "onAdLoaded")
        FirebaseAnalyticsController.logEvent("Ads_Admob_Banner_Loaded")
        AdLog.logDebug(TAG, "logBannerDisplayed")
        if (homeListener != null) {
            homeListener!!.onBannerDisplayed()
        }
        FirebaseAnalyticsController.logEventWithParams("Ads_Banner_Impressed", Bundle())
    }

    override fun onAdOpened() {
        AdLog.logDebug(TAG, "onAdOpened")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        AdLog.logDebug(TAG, "notifyActivityDestroy")
        val state = AdState.getInstance()
        AdLog.logDebug("b0", "removeStateListener")
        // Unregistering stops markAdsRemoved from calling into a banner whose activity is gone,
        // and the pending refresh task is also removed below.
        state.stateListeners.remove(this)
        adView?.destroy()
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler!!.removeCallbacks(refreshRunnable!!)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Only timer banners have anything to stop, so zero-interval banners ignore pause.
        if (refreshInterval > 0) {
            if (refreshHandler != null && refreshRunnable != null) {
                refreshHandler!!.removeCallbacks(refreshRunnable!!)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (refreshInterval > 0) {
            if (refreshHandler != null && refreshRunnable != null) {
                // Removing before reposting leaves at most one copy of this task queued on the
                // handler.
                refreshHandler!!.removeCallbacks(refreshRunnable!!)
                refreshHandler!!.postDelayed(refreshRunnable!!, 500)
                return
            }
        }
        // if there is a timer interval, start the repeating task
        if (refreshInterval > 0) {
            startRefreshHandler()
        }
    }

    private companion object {
        const val TAG = "MelvovioBanner"
    }
}
