/*
 * Routes analytics events, screen views and user properties to Firebase Analytics and, when
 * mirroring is switched on, to Flurry. Every send is gated on the user's stored opt-in choice and
 * an in-memory pause flag. The opt-in choice is saved as "UserOptedIn" in the "Analytics"
 * preferences and re-read by each init call. Until initFirebase or initFlurry has run, that
 * service's init flag stays false and most sends for it are skipped, while debug logging still
 * prints. The instance is a lazily created singleton, but the debug and mirroring switches are
 * static and apply process-wide.
 */
package com.melvovio.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.protobuf.r_2;

import java.util.HashMap;
import java.util.Map;

import config.ConfigSource;
import flurry.FlurryHandler;

public class AnalyticsManager {

    /**
     * Temporary switch driven by pauseAnalytics and resumeAnalytics; unlike userOptedIn it is
     * never written to preferences, so it resets on a new process.
     */
    public boolean paused = false;
    /**
     * Defaults to true, matching the getBoolean default in loadOptInState, so a missing preference
     * counts as opted in.
     */
    public boolean userOptedIn = true;

    /**
     * Set by initFlurry or setFlurryProductionKey; a non-empty value makes optUserIn and
     * optUserOut re-run initFlurry with it.
     */
    public String flurryKey = "";
    public boolean firebaseInitialised = false;
    public boolean flurryInitialised = false;
    public static AnalyticsManager instance = null;

    public static boolean debugLogging = false;
    public static boolean flurryMirroringEnabled = false;

    /**
     * Created on first call and reused afterwards.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }

        return instance;
    }

    /**
     * Sending needs both conditions: opted in with paused true gives false, and opted out with
     * paused false also gives false.
     */
    public final boolean canSendAnalytics() {
        return (userOptedIn && !paused);
    }

    /**
     * A null context returns early and keeps whatever value userOptedIn already holds.
     */
    public final void loadOptInState(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences settings = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
        userOptedIn = settings.getBoolean("UserOptedIn", true);
    }

    public void enableDebug() {
        debugLogging = true;
    }

    public void enableFlurryEvents() {
        flurryMirroringEnabled = true;
        Log.d("com.melvovio.analytics.AnalyticsManager", "Flurry event mirroring allowed");
    }

    /**
     * Closes a timed event opened by logTimedEventToFlurry under the same name; skipped before
     * Flurry init or while sending is blocked.
     */
    public void endFlurryTimedEvent(String eventAction) {
        if (!flurryInitialised)
            return;

        if (!canSendAnalytics())
            return;

        FlurryHandler.getInstance();
        FlurryAgent.endTimedEvent(eventAction);
    }

    public void initFirebase(Context context) {
        loadOptInState(context);

        // The FirebaseAnalytics instance is stored on the r_2.x() holder, and every Firebase path
        // below reads it back from r_2.x() and casts it.
        r_2 holder = r_2.x();
        holder.d = FirebaseAnalytics.getInstance(context);

        // The collection setting is fixed from canSendAnalytics at this moment; a later
        // pauseAnalytics does not change it, only the per-call checks then skip sends.
        if (canSendAnalytics()) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "initFirebase canSendAnalytics? true");
            ((FirebaseAnalytics) r_2.x().d).setAnalyticsCollectionEnabled(true);
        } else {
            Log.d("com.melvovio.analytics.AnalyticsManager", "initFirebase canSendAnalytics? false");
            ((FirebaseAnalytics) r_2.x().d).setAnalyticsCollectionEnabled(false);
        }

        // Set whether collection was enabled or disabled, so opting out later still leaves
        // Firebase marked as initialised.
        firebaseInitialised = true;
    }

    /**
     * keyFlurry must be non-null, because equals is called on it before anything else.
     */
    public void initFlurry(Context context, String keyFlurry, Map<String, String> sessionParams) {
        this.flurryKey = keyFlurry;

        loadOptInState(context);

        if (keyFlurry.equals("FLURRY_DEBUG_API_KEY")) {
            Log.w("com.melvovio.analytics.AnalyticsManager", "Flurry Key is set to debug version. You must call setFlurryProductionKey() in production envinroment before init");
        }

        if (canSendAnalytics()) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "initFlurry canSendAnalytics? true");
            FlurryHandler.getInstance();
            Log.v("FlurryHandler", "initFlurry");
            // A session is built only when none is active and a context exists. Session properties
            // are attached only on that build, so a second call with an active session drops its
            // sessionParams.
            if (!FlurryAgent.isSessionActive() && context != null) {
                Log.v("FlurryHandler", "initFlurry session is inactive, start up");
                FlurryAgent.Builder builder = new FlurryAgent.Builder().withLogEnabled(false).withReportLocation(false)
                        .withCaptureUncaughtExceptions(false);
                // the debug key gets verbose Flurry logging
                if ("FLURRY_DEBUG_API_KEY".equals(keyFlurry)) {
                    builder.withLogEnabled(true);
                    builder.withLogLevel(2);
                }
                builder.build(context, keyFlurry);
                if (sessionParams != null) {
                    for (String key : sessionParams.keySet()) {
                        Log.v("FlurryHandler", "initFlurry addSessionProperty [" + key + "] [" + sessionParams.get(key) + "]");
                        FlurryAgent.addSessionProperty(key, sessionParams.get(key));
                    }
                }
            } else {
                Log.v("FlurryHandler", "initFlurry session is already active, skip");
            }
        }

        // Set even when sending was blocked and no session was built; later Flurry calls still
        // depend on canSendAnalytics.
        flurryInitialised = true;
    }

    /**
     * Re-reads the stored preference first, so the result reflects a value written by optUserIn or
     * optUserOut.
     */
    public boolean isAnalyticsOptedIn(Context context) {
        loadOptInState(context);
        return userOptedIn;
    }

    public boolean isFirebaseInitialised() {
        return firebaseInitialised;
    }

    @Deprecated
    public boolean isInitialised() {
        // True as soon as either service has been initialised.
        return ((firebaseInitialised) || (flurryInitialised));
    }

    public boolean isFlurryInitialised() {
        return flurryInitialised;
    }

    /**
     * Firebase is always attempted, subject to its own checks. Flurry gets the event only while
     * the static mirroring switch is on.
     */
    public void logEvent(String event, Bundle bundle) {
        logEventToFirebase(event, bundle);

        if (flurryMirroringEnabled) {
            logEventToFlurry(event, bundle);
        }
    }

    public void logEvent(String event, String paramKey, String paramValue) {
        logEventToFirebase(event, paramKey, paramValue);
        if (flurryMirroringEnabled) {
            logEventToFlurry(event, paramKey, paramValue);
        }
    }

    public void logEvent(String event) {
        logEventToFirebase(event);
        if (flurryMirroringEnabled) {
            logEventToFlurry(event);
        }
    }

    public void logEventToFirebase(String event) {
        if (firebaseInitialised && canSendAnalytics()) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) r_2.x().d;
            if ((firebaseAnalytics != null) && (event != null)) {
                // replace spaces with underscores and remove hyphens
                String eventName = event.replace(" ", "_").replace("-", "");

                // The event goes out with an empty parameter Bundle.
                Bundle bundleParam = new Bundle();
                firebaseAnalytics.logEvent(eventName, bundleParam);
            }
        }

        // Debug output prints the event name as passed, before any renaming.
        if (debugLogging) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "Analytics: Event[" + event + "]");
        }
    }

    public void logEventToFlurry(String event) {
        if (!flurryInitialised)
            return;

        if (!canSendAnalytics())
            return;

        FlurryHandler.getInstance();
        FlurryAgent.logEvent(event);
    }

    public void logEventToFirebase(String event, String paramKey, String paramValue) {
        if (firebaseInitialised && canSendAnalytics()) {
            Bundle bundleParam = ConfigSource.l(paramKey, paramValue);
            r_2.x().y(event, bundleParam);
        }

        if (debugLogging) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "Analytics: Event[" + event + "] Param[" + paramKey + "," + paramValue + "]");
        }
    }

    public void logEventToFlurry(String event, String paramKey, String paramValue) {
        if (!flurryInitialised)
            return;

        if (!canSendAnalytics())
            return;

        FlurryHandler.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put(paramKey, paramValue);
        FlurryAgent.logEvent(event, params);
    }

    public void logFirebaseScreenName(Activity activity, String screenName) {
        if (firebaseInitialised && canSendAnalytics()) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) r_2.x().d;

            // The screen_view event carries screen_name and screen_class, the latter being the
            // activity's fully qualified class name.
            if ((firebaseAnalytics != null) && (activity != null)) {
                Bundle bundleParam = ConfigSource.l("screen_name", screenName);
                bundleParam.putString("screen_class", activity.getClass().getName());
                firebaseAnalytics.logEvent("screen_view", bundleParam);
            }
        }

        // With debugLogging on, activity must be non-null, because this line calls getClass on it
        // outside the null check.
        if (debugLogging) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "Analytics: Screen Name[" + screenName + "] class[" + activity.getClass().getName() + "]");
        }
    }

    public void logFirebaseScreenName(Fragment fragment, String screenName) {
        if (firebaseInitialised && canSendAnalytics()) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) r_2.x().d;

            if ((firebaseAnalytics != null) && (fragment != null)) {
                Bundle bundleParam = ConfigSource.l("screen_name", screenName);
                bundleParam.putString("screen_class", fragment.getClass().getName());
                firebaseAnalytics.logEvent("screen_view", bundleParam);
            }
        }

        // With debugLogging on, fragment must be non-null for the same reason.
        if (debugLogging) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "Analytics: Screen Name[" + screenName + "] class[" + fragment.getClass().getName() + "]");
        }
    }

    public void logEventToFirebase(String event, String paramKey, boolean paramValue) {
        if (firebaseInitialised && canSendAnalytics()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(paramKey, paramValue);
            r_2.x().y(event, bundle);
        }

        if (debugLogging) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "Analytics: Event[" + event + "] Param[" + paramKey + "," + paramValue + "]");
        }
    }

    public void logTimedEventToFlurry(String eventName) {
        if (!flurryInitialised)
            return;

        if (!canSendAnalytics())
            return;

        FlurryHandler.getInstance();
        // The true argument opens a timed event, which stays open until endFlurryTimedEvent is
        // called with the same name.
        FlurryAgent.logEvent(eventName, true);
    }

    public void logEventToFlurry(String event, Bundle bundle) {
        if (!flurryInitialised)
            return;

        if (!canSendAnalytics())
            return;

        FlurryHandler.getInstance();
        HashMap<String, String> params = new HashMap<>();
        // bundle must be non-null. Each value is turned into text with String.valueOf, so a null
        // value becomes "null". A key whose read throws is printed and left out, while the rest
        // are still sent.
        for (String key : bundle.keySet()) {
            try {
                params.put(key, String.valueOf(bundle.get(key)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FlurryAgent.logEvent(event, params);
    }

    public void logEventToFirebase(String event, Bundle bundle) {
        if (firebaseInitialised && canSendAnalytics()) {
            r_2.x().y(event, bundle);
        }

        // With debugLogging on, bundle must be non-null because toString is called on it.
        if (debugLogging) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "Analytics: Event[" + event + "] Param[" + bundle.toString() + "]");
        }
    }

    /**
     * The preference is written before the init calls, which re-read it through loadOptInState.
     * apply updates the in-memory preferences at once, so the re-read sees true. With a null
     * context neither the preference nor the flag changes, but both init calls still run.
     */
    public void optUserIn(Context context) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("UserOptedIn", true);
            editor.apply();

            userOptedIn = true;
        }

        // Flurry is re-initialised only when a key is known, and without session properties.
        if ((flurryKey != null) && (flurryKey.length() > 0)) {
            this.initFlurry(context, flurryKey, null);
        }

        this.initFirebase(context);
    }

    /**
     * Re-running initFirebase with the flag now false turns Firebase collection off. initFlurry
     * then builds no new session but does not end one that is already active.
     */
    public void optUserOut(Context context) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("UserOptedIn", false);
            editor.apply();

            userOptedIn = false;
        }

        if ((flurryKey != null) && (flurryKey.length() > 0)) {
            this.initFlurry(context, flurryKey, null);
        }

        this.initFirebase(context);
    }

    /**
     * Only blocks the per-call checks; Firebase keeps the collection setting chosen by the last
     * initFirebase.
     */
    public void pauseAnalytics() {
        paused = true;
    }

    public void resumeAnalytics() {
        paused = false;
    }

    /**
     * The stored key is used when optUserIn or optUserOut re-run initFlurry. A direct initFlurry
     * call replaces it with its own argument.
     */
    @Deprecated
    public void setFlurryProductionKey(String flurryKey) {
        this.flurryKey = flurryKey;
    }

    public void updateFirebaseUserProperty(String paramKey, String paramValue) {
        // The property is set only after Firebase init and while sending is allowed; that success
        // path always writes a log line, even with debugLogging off.
        if (firebaseInitialised && canSendAnalytics()) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) r_2.x().d;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setUserProperty(paramKey, paramValue);
                Log.d("Analytics", "firebaseAnalytics.setUserProperty(" + paramKey + "," + paramValue + ")");
            }
        }

        if (debugLogging) {
            Log.d("com.melvovio.analytics.AnalyticsManager", "Analytics: User Property[" + paramKey + "] value[" + paramValue + "]");
        }
    }

    /**
     * The Flurry property is set whenever mirroring is on and sending is allowed. Unlike the
     * Firebase path, it has no init check.
     */
    public void updateUserProperty(String paramKey, String paramValue) {
        updateFirebaseUserProperty(paramKey, paramValue);

        if (flurryMirroringEnabled && canSendAnalytics()) {
            FlurryHandler.getInstance();
            FlurryAgent.UserProperties.set(paramKey, paramValue);
        }
    }
}
