/*
 * Decides off the UI thread whether an interstitial campaign may be shown and, if it may, posts a
 * copy of itself back on the UI thread to show it. A task built with CHECK_TYPE runs the check. It
 * skips a missing or destroyed activity. For a user who has not purchased, is not suppressed and
 * has given consent, it compares the seconds since the stored LAST_CAMPAIGN_TIME with backOff and
 * blocks a show just after an interstitial. A task with any other type calls showCampaignNow
 * directly.
 */
package app.ads2

import android.content.Context
import androidx.datastore.preferences.protobuf.a_2
import androidx.fragment.app.FragmentActivity
import consent.ConsentHelper
import java.util.Date
import kotlin.jvm.internal.j_2

/**
 * type picks the branch in run: CHECK_TYPE runs the eligibility check, and any other value, such
 * as SHOW_TYPE, shows the campaign.
 */
class CampaignCheckTask(val campaignManager: InterstitialHandler, val activity: FragmentActivity?, val callback: AdEventListener2, val type: Int) : Runnable {

    override fun run() {
        when (this.type) {
            CHECK_TYPE -> {
                AdLog.logDebug("g0", "shouldShowInterstitial")
                var shouldShow = false
                // The labelled block lets each early exit leave shouldShow false while still
                // reaching the posting step after it.
                kotlin.run checkInterstitial@{
                    if (activity == null || activity.isDestroyed) {
                        AdLog.logDebug("g0", "shouldShowInterstitial activity destoryed, skip")
                        return@checkInterstitial
                    }
                    // Purchased or suppressed users, and users without consent, fall through to
                    // the logging and the flag reset after this block.
                    if (!AdState.getInstance().isPurchased && !AdState.getInstance().isSuppressed) {
                        ConsentHelper.getInstance()
                        if (ConsentHelper.hasConsent(activity)) {
                            val pref = activity.getSharedPreferences("g0", Context.MODE_PRIVATE)
                            val last = pref.getLong("LAST_CAMPAIGN_TIME", 0)
                            val backOff = j_2.h
                            AdLog.logDebug("g0", "getInterstitialBackOff [$backOff]")
                            // A stored 0 means no time was ever saved. Saving the time now and
                            // skipping the show makes the first show wait a full backOff from this
                            // launch.
                            if (last == 0L) {
                                AdLog.logDebug("g0", "First launch, giving the user $backOff minutes before showing campaign")
                                InterstitialHandler.saveLastInterstitialTime(activity)
                                AdLog.logDebug("g0", "shouldShowInterstitial, false")
                                return@checkInterstitial
                            }
                            // Example: if a_2.b() returns last + 120000, diffSeconds is 120, so a
                            // backOff of 90 allows a show and a backOff of 180 does not.
                            val diff = a_2.b() - Date(last).time
                            val diffSeconds = diff / 1000
                            AdLog.logDebug("g0", "$diffSeconds seconds since last campaign")
                            // The back-off is compared in seconds
                            AdLog.logDebug("g0", "$backOff second backoff is set")
                            shouldShow = diffSeconds >= backOff
                            AdLog.logDebug("g0", "shouldShowInterstitial, $shouldShow")
                            // This check runs after the time test and overrides it, even when
                            // diffSeconds has already passed backOff.
                            if (InterstitialHandler.hasJustShownInterstitial(activity)) {
                                AdLog.logDebug("g0", "interstitial has only just been shown")
                                shouldShow = false
                                AdLog.logDebug("g0", "shouldShowInterstitial, false")
                            }
                            return@checkInterstitial
                        }
                    }
                    ConsentHelper.getInstance()
                    if (!ConsentHelper.hasConsent(activity)) {
                        AdLog.logDebug("g0", "interstitial blocked because no GDPR consent granted")
                    }
                    // Clearing the flag here means suppression blocks only one check.
                    if (AdState.getInstance().isSuppressed) {
                        AdLog.logDebug("g0", "reset suppress flag")
                        AdState.getInstance().isSuppressed = false
                    }
                    AdLog.logDebug("g0", "shouldShowInterstitial, false")
                }
                if (shouldShow) {
                    // The SHOW_TYPE copy runs on the UI thread. Nothing is posted when activity is
                    // null.
                    activity?.runOnUiThread(CampaignCheckTask(campaignManager, activity, callback, SHOW_TYPE))
                }
            }
            else -> {
                campaignManager.showCampaignNow(activity, callback, "")
            }
        }

    }

    companion object {
        private const val CHECK_TYPE = 0
        private const val SHOW_TYPE = 1
    }
}
