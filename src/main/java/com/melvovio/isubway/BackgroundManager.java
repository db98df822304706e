/*
 * Logs each process lifecycle step for debugging. Alongside the foreground and background
 * handling, onStop writes the current time as "lastsessionend" into the "healthcheck" preferences,
 * using the context held by the HealthCheckReporter singleton.
 */
package com.melvovio.isubway;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import util.log.AppLog;

import java.lang.ref.Reference;

import app.session.SessionManager;
import ads.identifier.HealthCheckReporter;

/**
 * Process lifecycle observer. On resume it tells the session manager the app is in the
 * foreground; on stop it records when the session ended.
 */
public class BackgroundManager implements DefaultLifecycleObserver {

    public static BackgroundManager instance;

    @Override
    public void onStart(LifecycleOwner owner) {
        AppLog.debug("BackgroundManager", "app start");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        AppLog.debug("BackgroundManager", "app resume");
        AppLog.debug("BackgroundManager", "app in foreground");
        SessionManager.getInstance().onAppInForeground();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        AppLog.debug("BackgroundManager", "app stop");
        AppLog.debug("BackgroundManager", "app in background");
        SessionManager.getInstance();
        AppLog.debug("a", "onAppInBackground");
        HealthCheckReporter reporter = HealthCheckReporter.getInstance();
        AppLog.log("u6.c", "onAppInBackground");
        // remember when the session ended
        Reference contextRef = reporter.contextRef;
        // The reporter holds its context through a Reference; if it is null or already cleared, no
        // timestamp is written.
        if (contextRef != null) {
            Context context = (Context) contextRef.get();
            if (context != null) {
                SharedPreferences.Editor editor = context.getSharedPreferences("healthcheck", Context.MODE_PRIVATE).edit();
                // Stored as epoch milliseconds; apply saves asynchronously, so the write does not
                // block the stop callback.
                editor.putLong("lastsessionend", System.currentTimeMillis());
                editor.apply();
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        AppLog.debug("BackgroundManager", "app destroy");
    }
}
