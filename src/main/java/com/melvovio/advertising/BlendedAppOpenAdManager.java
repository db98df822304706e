package com.melvovio.advertising;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.a_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import analytics.AdListener2;

import java.util.Date;

import app.ads2.AdLog;
import app.ads2.BlendedAppOpenLoadCallback;
import app.ads2.BlendedInterstitialManager;
import app.ads2.FullScreenCallback;

/**
 * Shows an app open ad whenever the app moves to the foreground, unless the interstitial
 * manager's backoff or blocker prevents it, and loads a new one when no fresh ad is available.
 */
public class BlendedAppOpenAdManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Static, so shared by every instance; this class only reads it.
     */
    public static boolean isShowingAd = false;
    public final String adUnitId;
    public AppOpenAd appOpenAd = null;
    public long loadTime = 0;
    public Activity currentActivity;

    public BlendedAppOpenAdManager(Application myApplication, String adUnitId) {
        this.adUnitId = adUnitId;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        myApplication.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Fetches the ad.
     */
    public final void fetchAd() {
        AdLog.logDebug("BlendedAppOpenAdManager","fetchAd");
        // Nothing is requested while a fresh ad is held.
        if (isAdAvailable()) {
            AdLog.logDebug("BlendedAppOpenAdManager","fetchAd - there is an ad available");
            return;
        }

        BlendedAppOpenLoadCallback loadCallback = new BlendedAppOpenLoadCallback(this);

        // Without an activity or ad unit nothing is requested and no event is logged.
        if (currentActivity != null && adUnitId != null) {
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    currentActivity, adUnitId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

            Bundle bundle = new Bundle();
            bundle.putString("admob_id", adUnitId);
            AdListener2.logEventWithParams("App_Open_Ad_Requested", bundle);
        }
    }

    /**
     * Returns whether an ad is loaded and was loaded less than four hours ago.
     */
    public final boolean isAdAvailable() {
        AdLog.logDebug("BlendedAppOpenAdManager","isAdAvailable");
        // Uses Date time. Logged only when an ad is held and has grown too old; the stale ad is
        // dropped so the next call does not log it again.
        boolean dateCondition = (new Date().getTime() - loadTime) < (1000L * 3600 * 4);

        if (appOpenAd != null && !dateCondition) {
            AdListener2.logEvent("App_Open_Ad_Stale");
            appOpenAd = null;
        }

        // Needs both a loaded ad and an age below 14,400,000 ms (four hours).
        return appOpenAd != null && (a_2.b() - loadTime < (1000L * 3600 * 4));
    }

    /** LifecycleObserver methods */
    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // Show the ad (if available) when the app moves to foreground.
        if (!isShowingAd &&
                isAdAvailable() &&
                currentActivity != null  &&
                BlendedInterstitialManager.getInstance().hasBackoffElapsed(currentActivity) &&
                (!BlendedInterstitialManager.getInstance().blockerActive))
        {

            // Reached only when no ad is showing, a fresh ad is held, an activity exists,
            // hasBackoffElapsed returns true and no blocker is active. The null check comes first
            // so hasBackoffElapsed never gets a null activity.
            AdLog.logDebug("BlendedAppOpenAdManager","Will show ad.");

            FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 1);
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            appOpenAd.show(currentActivity);

            AdLog.logDebug("BlendedAppOpenAdManager","onStart");

            // Returns without fetching; a new ad is requested on a later onStart.
            return;
        }

        // From here lines only log why nothing was shown, then fetchAd, which does nothing if a
        // fresh ad is held, as when only the backoff or blocker stopped the show.
        AdLog.logDebug("BlendedAppOpenAdManager","Can not show ad.");

        AdLog.logDebug("BlendedAppOpenAdManager","showAdIfAvailable - isShowingAd - " + (isShowingAd ? "true" : "false"));

        if (appOpenAd != null) {
            AdLog.logDebug("BlendedAppOpenAdManager","showAdIfAvailable - hasAd -  ad not null");
        } else {
            AdLog.logDebug("BlendedAppOpenAdManager","showAdIfAvailable - hasAd -  ad null");
        }

        // hasBackoffElapsed is queried again only when there is an activity to pass.
        if (currentActivity != null) {
            AdLog.logDebug("BlendedAppOpenAdManager","showAdIfAvailable - activity null -  currentActivity not null");
            AdLog.logDebug("BlendedAppOpenAdManager","showAdIfAvailable - backoff elapsed - "
                    + (BlendedInterstitialManager.getInstance().hasBackoffElapsed(currentActivity) ? "true" : "false"));
        } else {
            AdLog.logDebug("BlendedAppOpenAdManager","showAdIfAvailable - activity null  -  currentActivity null");
        }

        fetchAd();
        AdLog.logDebug("BlendedAppOpenAdManager","onStart");
    }


    /** ActivityLifecycleCallback methods */
    @Override
    public final void onActivityCreated(@NonNull Activity activity, @NonNull Bundle savedInstanceState) {}

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // Latest started or resumed activity is used to load and show.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, @NonNull Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, not only the current one.
        currentActivity = null;
    }
}
