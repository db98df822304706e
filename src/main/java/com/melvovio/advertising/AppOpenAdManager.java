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

import app.ads2.AdLog;
import app.ads2.AppOpenLoadCallback;
import app.ads2.FullScreenCallback;

import analytics.AdListener2;

/**
 * Shows an app open ad whenever the app moves to the foreground, and loads a new
 * one when no fresh ad is available. An ad counts as fresh for four hours after loading.
 */
public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Static, so shared by every instance; this class only reads it.
     */
    public static boolean isShowingAd = false;
    public final String adUnitId;
    public AppOpenAd appOpenAd = null;
    /**
     * Starts at 0. Freshness means an age below 1000 * 3600 * 4 = 14,400,000, four hours in
     * milliseconds.
     */
    public long loadTime = 0;
    public Activity currentActivity;

    public AppOpenAdManager(Application myApplication, String adUnitId) {
        this.adUnitId = adUnitId;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        myApplication.registerActivityLifecycleCallbacks(this);
    }

    public final void loadAd() {
        // Do not load an ad if a fresh one is already loaded.
        if (appOpenAd != null && ! (a_2.b() - loadTime < (1000L * 3600 * 4)) )
        {
          // Logged only when an ad is held and has grown too old.
          AdListener2.logEvent("App_Open_Ad_Stale");
        }
        // Requests only when no ad is held or the held one is too old; a fresh ad is kept.
        if (!(appOpenAd != null && (a_2.b() - loadTime < (1000L * 3600 * 4)))) {
            AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this);
            // Without an activity or ad unit nothing is requested and no event is logged.
            if (currentActivity != null && adUnitId != null) {
                 AdRequest request = new AdRequest.Builder().build();
                AppOpenAd.load(
                        currentActivity, adUnitId, request,
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

                Bundle bundle = new Bundle();
                bundle.putString("admob_id", adUnitId);
                // Logged when the request starts, not when it completes.
                AdListener2.logEventWithParams("App_Open_Ad_Requested", bundle);

            }
        }
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // Show the ad (if available) when the app moves to foreground.
        if (!isShowingAd) {
            // Same check as in loadAd; the stale ad is dropped so loadAd does not log it again.
            if (appOpenAd != null && !(a_2.b() - loadTime < (1000L * 3600 * 4))) {
                AdListener2.logEvent("App_Open_Ad_Stale");
                appOpenAd = null;
            }
            if ((appOpenAd != null && (a_2.b() - loadTime < (1000L * 3600 * 4))) && currentActivity != null) {
                AdLog.logDebug("AppOpenAdManager","Will show ad.");



                FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 0);
                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                // No load follows a show here; the next request comes from a later onStart.
                appOpenAd.show(currentActivity);
            } else {
                AdLog.logDebug("AppOpenAdManager","Can not show ad.");
                loadAd();
            }
        } else {
            AdLog.logDebug("AppOpenAdManager","Can not show ad.");
            // Still runs while an ad shows, but requests nothing if the held ad is fresh.
            loadAd();
        }

        AdLog.logDebug("AppOpenAdManager","onStart");
    }

    /** ActivityLifecycleCallback methods */
    @Override
    public final void onActivityCreated(
            @NonNull Activity activity, @NonNull Bundle savedInstanceState) {}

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
        // Cleared when any activity is destroyed, not only the current one; loads and shows are
        // skipped until another starts or resumes.
        currentActivity = null;
    }
}
