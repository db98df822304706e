/*
 * Wraps one process-wide FirebaseRemoteConfig, built lazily by getInstance. getInstance applies
 * the fetch settings and starts the chain in FetchResultCallback, which loads the XML defaults,
 * fetches and activates, then calls notifyReady. The getters read straight from the
 * FirebaseRemoteConfig instance. runWhenReady defers a runnable until ensureInitialized completes,
 * and messages passed to log are dropped unless the static flag is set.
 */
package app.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class RemoteConfigManager {
    /**
     * These are the listeners called by notifyReady; addRealtimeListener registers its listener
     * with Firebase and does not add it to this list.
     */
    public final ArrayList<RealtimeListener> listeners;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object to
     * other threads.
     */
    public volatile static RemoteConfigManager instance;
    public FirebaseRemoteConfig remoteConfig;
    public static boolean loggingEnabled;
    /**
     * Must name the defaults XML resource before getInstance is called, since the chain reads it
     * when the settings task completes.
     */
    public static int defaultsResId;

    public RemoteConfigManager() {
        listeners = new ArrayList<>();
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    RemoteConfigManager created = new RemoteConfigManager();
                    // initialize runs before the assignment, so no thread sees an instance whose
                    // remoteConfig is still null, although the async chain it starts may still be
                    // running.
                    created.initialize();
                    instance = created;
                }
            }
        }
        return instance;
    }

    public static RemoteConfigManager instance() {
        return getInstance();
    }

    public static void log(String message) {
        if (loggingEnabled)
            Log.d("d", message);
    }

    /**
     * Fetches with a minimum interval of 5 seconds for this call only. Completion goes to kind 1,
     * which activates on success, and failure goes to kind 0.
     */
    public final void fetch() {
        remoteConfig
            .fetch(5l)
            .addOnCompleteListener(new FetchResultCallback(this, 1))
            .addOnFailureListener(new FetchResultCallback(this, 0));
    }

    public final String formatLastFetchTime() {
        Date lastFetchTimeDate = new Date(remoteConfig.getInfo().getFetchTimeMillis());
        Calendar lastFetchTime = Calendar.getInstance();
        lastFetchTime.setTime(lastFetchTimeDate);
        // Locale.ROOT keeps the digits and separators independent of the device locale. The result
        // reads day-month-year, a literal @, 24-hour time, then the zone.
        DateFormat dateFormat =
            new SimpleDateFormat("dd-MM-yyyy '@' HH:mm:ss ZZZZZ", Locale.ROOT);
        return dateFormat.format(lastFetchTime.getTime());
    }

    public final boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    /**
     * A whole number that is activated wins, else the default. Missing everywhere gives 0, which
     * cannot be told apart from a stored 0.
     */
    public final long getLong(String key) {
        return remoteConfig.getLong(key);
    }

    /**
     * The activated value, else the default. Missing everywhere gives an empty string, never null.
     */
    public final String getString(String key) {
        return remoteConfig.getString(key);
    }

    public final void initialize() {
        // Uses the default instance.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // fetchAndActivate in the startup chain is throttled by this 10-second interval, while
        // fetch passes its own.
        builder.setMinimumFetchIntervalInSeconds(10L);

        FirebaseRemoteConfigSettings settings = builder.build();
        // Completion continues at kind 0, which loads the defaults and then fetches.
        remoteConfig.setConfigSettingsAsync(settings).addOnCompleteListener(new FetchResultCallback(this, 0));
    }

    public final void addRealtimeListener(RealtimeListener listener) {
        log("listenForRealtimeChanges");
        FirebaseRemoteConfig firebaseRemote = this.remoteConfig;
        RealtimeUpdateHandler handler = new RealtimeUpdateHandler(RemoteConfigManager.this, listener);
        // Every registration adds one more handler; each is told of every update.
        firebaseRemote.addOnConfigUpdateListener(handler);
    }

    public final void notifyReady() {
        log("notifyReady called");
        for (RealtimeListener listener : listeners) {
            listener.onConfigUpdated();
        }
        // getAll holds both the defaults and the activated values, keyed by parameter name.
        Map<String, FirebaseRemoteConfigValue> remoteValues = remoteConfig.getAll();
        for (String key : remoteValues.keySet()) {
            if (remoteValues.get(key) != null) {
                log(android.support.v4.media.e_2.t("remote value = key[", key, "] value[")
                        .append(remoteValues.get(key).asString()).append("]").toString());
            }
        }
    }

    public final void runWhenReady(final Runnable runnable) {
        // A manager made with the constructor has no remoteConfig until initialize runs, and
        // initialize also starts the fetch chain.
        if (this.remoteConfig == null) {
            this.initialize();
        }
        // ensureInitialized finishes once the activated, default and fetched values have loaded,
        // failed loads included, so a single failed load cannot stall the runnable.
        Task task3 = this.remoteConfig.ensureInitialized();
        // The runnable runs on the main thread once the task completes, whether it succeeded or
        // failed.
        task3.addOnCompleteListener(task -> {
            log("whenReady onComplete");
            runnable.run();
        });
    }
}
