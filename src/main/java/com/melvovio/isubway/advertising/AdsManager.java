/*
 * Coordinates interstitial and app-open ads. Blended mode, a remote config flag that is read fresh
 * on each check, decides between the blended managers and the plain app-open manager. The
 * singleton registers itself as the blended interstitial listener on creation. Blended
 * interstitials are posted to the main thread, and a shared debug TextView is colour-coded by
 * interaction type when the "blended_ads_debug" preference is on. Ad-shown callbacks suppress
 * Firebase in-app messages so they do not overlap the ad.
 */
package com.melvovio.isubway.advertising;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.applovin.exoplayer2.b.f0_2;
import com.melvovio.advertising.AppOpenAdManager;
import com.melvovio.advertising.BlendedAppOpenAdManager;
import com.melvovio.analytics.AnalyticsManager;
import com.mxdata.dubaimetro.Market.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import timers.EventDatabase;

import ads.AdListener2;
import app.ads2.AppHelper;
import ads.BannerListener;
import app.ads2.BlendedInterstitialManager;
import app.ads2.InteractionType;
import app.ads2.InterstitialAdController;
import app.ads2.InterstitialAdManager;
import ads.InterstitialListener2;

import app.purchase.SubscriptionManager;
import app.remoteconfig.RemoteConfigManager;

import app.theme.ThemeColors;
import util.log.AppLog;

public final class AdsManager implements InterstitialListener2, AdListener2, BannerListener {
    public static AdsManager instance;
    public AppOpenAdManager appOpenAdManager = null;
    public BlendedAppOpenAdManager blendedAppOpenAdManager = null;
    /**
     * Created with the manager, so there is exactly one per AdsManager instance.
     */
    public final InterstitialAdController adState = new InterstitialAdController();
    /**
     * Captured once at construction from the InterstitialAdManager singleton.
     */
    public final InterstitialAdManager settings = InterstitialAdManager.getInstance();
    /**
     * Started at most once, from showInteractionDebug; later calls see it non-null and start no
     * new one.
     */
    public CountDownTimer restrictionTimer;
    /**
     * InterstitialRestrictionTimer resets this to false when its countdown finishes.
     */
    public boolean interstitialRestricted = false;
    /**
     * Expected to refer to a TextView; showInteractionDebug casts its referent to one.
     */
    public WeakReference adDebugView;
    public boolean unpaused = false;
    /**
     * An interstitial waiting for the blended refresh to start again; shown then.
     */
    public boolean interstitialPending = false;

    /**
     * A null context or a missing "blended_ads_debug" preference both give false.
     */
    public static boolean isBlendedAdsDebug(Context context) {
        if (context == null) {
            return false;
        } else {
            SharedPreferences adPrefs = context.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);
            return adPrefs.getBoolean("blended_ads_debug", false);
        }
    }

    /**
     * The listener is registered only when the singleton is first created, so blended interstitial
     * callbacks reach this one instance.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            AdsManager adsManager = new AdsManager();
            instance = adsManager;
            BlendedInterstitialManager.getInstance().listener = adsManager;
        }

        return instance;
    }

    /**
     * Subscribers and non-blended mode return without doing anything. Otherwise the work is posted
     * 500 ms later on the main looper, so it runs on the UI thread whichever thread calls this.
     */
    public static void triggerBlendedInterstitial(FragmentActivity activity, InteractionType interactionType, AdsManager callbackReceiver) {
        if (!SubscriptionManager.getInstance().isSubscribed()) {
            if (isBlendedModeEnabled()) {
                AppLog.debug("g", "triggerBlendedInterstitial");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new f0_2(activity, interactionType, callbackReceiver, 22), 500L);
            }
        }
    }

    /**
     * Only acts in blended mode. It logs a "user_action" event with "ads_unpaused", clears
     * unpaused, then requests a minor-interaction interstitial, which still skips subscribers.
     */
    public static void unPauseAds(FragmentActivity context) {
        if (isBlendedModeEnabled()) {
            AppLog.debug("g", "unPauseAds");
            Bundle bundle = new Bundle();
            bundle.putString("ads_unpaused", "g");
            AnalyticsManager.getInstance().logEvent("user_action", bundle);
            getInstance().unpaused = false;
            triggerBlendedInterstitial(context, InteractionType.MINOR_INTERACTION, getInstance());
        }
    }

    /**
     * Shows the blended interstitial that was waiting, under the blended rules.
     */
    public static void showInterstitial(FragmentActivity activity) {
        // The flag is cleared before showing, so it reads false even if the show does not happen.
        getInstance().interstitialPending = false;
        BlendedInterstitialManager.getInstance().showCampaignNow(activity, getInstance(), "pending");
    }

    public static boolean isBlendedModeEnabled() {
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        return remoteConfig.getBoolean("ad_interstitial_blended_mode");
    }

    @Override
    public final void onAdShown() {
        FirebaseInAppMessaging debugActionListener = FirebaseInAppMessaging.getInstance();
        debugActionListener.setMessagesSuppressed(true);
        AppLog.debug("ADVERTISING_BUSINESS_LOGIC", "Ad shown");
    }

    @Override
    public final void onAdDismissed() {
        AppLog.debug("ADVERTISING_BUSINESS_LOGIC", "Ad dismissed");
    }

    @Override
    public final void onAdFailedToShow() {
        AppLog.debug("ADVERTISING_BUSINESS_LOGIC", "Show Ad Failed");
    }

    @Override
    public final void onShowAdFailed() {
        AppLog.debug("ADVERTISING_BUSINESS_LOGIC", "Show Ad Failed");
    }

    /**
     * Blended mode creates the blended app-open manager once. Otherwise an app-open manager is
     * created only from the second session on, when "app_open_ads_show" is true and none exists
     * yet. For example, a session count of 1 creates nothing, while 2 creates it if the flag is
     * set.
     */
    public final void setupAppOpenAds(Application application) {
        AppLog.debug("g", "setupAppOpenAds");
        if (isBlendedModeEnabled()) {
            if (this.blendedAppOpenAdManager == null) {
                RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
                String appOpenAdsAdmob = remoteConfig.getString("ad_admob_app_open_ads");
                this.blendedAppOpenAdManager = new BlendedAppOpenAdManager(application, appOpenAdsAdmob);
            }
        } else {
            long sessionCount = AppHelper.getAppSessionCount(application.getBaseContext());
            RemoteConfigManager remoteConfig;
            // app open ads only from the second session on
            if (sessionCount > 1L) {
                remoteConfig = RemoteConfigManager.getInstance();
                if (remoteConfig.getBoolean("app_open_ads_show") && this.appOpenAdManager == null) {
                    ThemeColors.configure(31536000);
                    remoteConfig = RemoteConfigManager.getInstance();
                    String appOpenAdsAdmob = remoteConfig.getString("ad_admob_app_open_ads");
                    this.appOpenAdManager = new AppOpenAdManager(application, appOpenAdsAdmob);
                }
            }
        }

    }

    public final void showInteractionDebug(InteractionType interactionType) {
        AppLog.debug("g", "triggerInteractionType [" + interactionType + "]");
        Reference debugViewRef = this.adDebugView;
        // The reference, its referent and the view's context are all checked before the view is
        // touched, because the weak reference may already be cleared.
        if (debugViewRef != null && debugViewRef.get() != null && ((TextView) this.adDebugView.get()).getContext() != null) {
            View debugView = (TextView) this.adDebugView.get();
            // With the debug preference off, the view is hidden rather than coloured.
            if (isBlendedAdsDebug(debugView.getContext())) {
                debugView.setVisibility(View.VISIBLE);
                if (interactionType == InteractionType.MAJOR_INTERACTION) {
                    debugView.setBackgroundColor(debugView.getContext().getColor(R.color.ad_debug_major));
                } else if (interactionType == InteractionType.MINOR_INTERACTION) {
                    debugView.setBackgroundColor(debugView.getContext().getColor(R.color.ad_debug_minor));
                } else if (interactionType == InteractionType.TIMER) {
                    debugView.setBackgroundColor(debugView.getContext().getColor(R.color.ad_debug_timer));
                } else if (interactionType == InteractionType.BLOCKED_MODE) {
                    debugView.setBackgroundColor(debugView.getContext().getColor(R.color.ad_debug_block));
                } else {
                    // Interaction types outside the four checked ones show white.
                    debugView.setBackgroundColor(debugView.getContext().getColor(R.color.white));
                }

                if (this.restrictionTimer == null) {
                    this.restrictionTimer = new EventDatabase(this, debugView, 1, 4000L).start();
                }

                return;
            }

            debugView.setVisibility(View.GONE);
        }

    }
}
