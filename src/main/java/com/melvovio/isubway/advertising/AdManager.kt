/*
 * Holds process-wide ad switches and the entry points that set up ads from remote config or remove
 * them. initialize registers for config updates and defers work until remote config is ready.
 * loadAdmobKeys copies unit ids from remote config into shared fields that MelvovioBanner reads,
 * and markAdsRemoved flips AdState to purchased and hides every registered banner. disableAds must
 * run before initialize to stop that setup.
 */
package com.melvovio.isubway.advertising

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads2.AdLog
import app.ads2.AdState
import callbacks.HomeActivityCallback
import app.remoteconfig.RemoteConfigManager
import com.melvovio.advertising.MelvovioBanner
import com.melvovio.isubway.app.HomeActivity
import kotlin.jvm.internal.j_2

class AdManager {

    private var lifecycleObserver: LifecycleObserver? = null

    // only created once
    // activity is lifecycle owner
    fun observeLifecycle(lifecycleOwner: LifecycleOwner?) {
        // One observer instance is created lazily and reused, and it is added to every owner
        // passed in. A null owner throws.
        if (lifecycleObserver == null) {
            lifecycleObserver = LifecycleObserver(0)
        }
        lifecycleOwner!!.lifecycle.addObserver(lifecycleObserver!!)
    }

    companion object {

        @JvmField
        var interstitialAd: AdvertisingTag? = null

        @JvmField
        var adsRemoved = false

        /**
         * Only markAdsRemoved sets this, and nothing here resets it.
         */
        var adsRemovedPurchased = false
            private set

        @JvmField
        var instance: AdManager? = null

        // registers for config updates and notifies the activity once remote config is ready
        @JvmStatic
        fun initialize(listener: HomeActivity) {

            // Set by disableAds. Once it is true, neither the config listener nor the ready
            // callback is registered.
            if (adsRemoved) {
                return
            }

            // setup listeners for config updates
            RemoteConfigManager.getInstance().listeners.add(ConfigUpdateListener(0))

            // run once remote config is ready
            RemoteConfigManager.getInstance().runWhenReady(HomeActivityCallback(listener, 4))
        }

        // notified when ads are removed
        @JvmField
        var removeAdsListener: AdsRemovedListener? = null

        @JvmStatic
        fun markAdsRemoved() {
            adsRemovedPurchased = true
            val adState = AdState.getInstance()

            AdLog.logDebug("b0", "setAdvertisingInAppPurchaseState data[A6h5J8ucr6]")
            // isPurchased must be set before the loop, because hideBannerIfAdsRemoved only clears
            // a banner when it reads true.
            adState.isPurchased = true

            // remove any showing banners
            AdLog.logDebug("b0", "notifyListenersOfStateChange")
            for (listener in adState.stateListeners) {
                if (listener != null) {
                    // Every non-null state listener is treated as a MelvovioBanner.
                    val banner = listener as MelvovioBanner
                    AdLog.logDebug("MelvovioBanner", "onRemoveAdsStateChange")
                    banner.hideBannerIfAdsRemoved()
                }
            }

            // The removal listener is told only after the banners are hidden.
            if (removeAdsListener != null) {
                removeAdsListener!!.onAdsRemoved()
            }
        }

        @JvmStatic
        fun loadAdmobKeys() {

            val backoff =
                RemoteConfigManager.getInstance().getLong("ad_interstitial_backoff_seconds")
            j_2.h = backoff

            var bannerId =
                RemoteConfigManager.getInstance().getString("ad_admob_banner_id")
            val isAdaptive =
                RemoteConfigManager.getInstance().getBoolean("ad_adaptive_banners_enabled")

            // use the adaptive banner id if enabled
            if (isAdaptive) {
                // When adaptive banners are enabled, the adaptive unit id replaces the plain one,
                // so a banner built after this call uses it.
                bannerId =
                    RemoteConfigManager.getInstance().getString("ad_admob_adaptive_banner_id")
            }

            val interstitialId =
                RemoteConfigManager.getInstance().getString("ad_admob_interstitial_id")

            AdLog.logDebug(
                "j",
                "setAdmobKeys banner[$bannerId] interstitial[$interstitialId]"
            )
            j_2.k = bannerId
            j_2.j = interstitialId
        }

        // ads are off for this user (a subscriber): nothing more is set up for them
        @JvmStatic
        fun disableAds() {
            adsRemoved = true
        }
    }

    /**
     * Declares no overrides, so every lifecycle callback keeps the interface's empty default.
     */
    internal class LifecycleObserver(private val id: Int) : DefaultLifecycleObserver
}
