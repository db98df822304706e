/*
 * Sets up the app process at launch: Firebase, crash reporting, maps, session and health-check
 * info, analytics, background lifecycle tracking and push notifications. onCreate stops early in
 * any process whose name is not the package name, so only the main process runs the full setup.
 * Several steps are deferred through runWhenReady on the remote config manager, whose defaults
 * resource is assigned first. The class also receives the Maps SDK callback that names the
 * renderer in use.
 */
package com.melvovio.isubway.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.impl.sdk.a0_2;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.metrics.Trace;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.BackgroundManager;
import com.mxdata.dubaimetro.Market.R;

import app.callbacks.TaskRunner;
import app.core.CommsHelper;
import app.transit.TaggedDelegate;
import app.dispatch.DispatchTask;
import ads.identifier.HealthCheckReporter;
import util.log.AppLog;
import app.notification.PushNotificationManager;
import perf.PerfTracer;
import permissions.LocationPermissions;
import push.PushTokenManager;
import app.remoteconfig.RemoteConfigManager;
import app.session.SessionManager;
import app.util.AndroidUtils;
import app.util.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SubwayApplication extends BaseApplication implements OnMapsSdkInitializedCallback {

    private static final String TAG = "SubwayApplication";

    /**
     * Called once the Maps SDK is initialized; logs which map renderer is used.
     * @param renderer The renderer of the Maps SDK.
     */
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer){
        // Only LATEST and LEGACY are logged; any other renderer value passes without a log.
        switch (renderer) {
            case LATEST:
                AppLog.debug(TAG, "The latest version of the map renderer is used.");
                break;
            case LEGACY:
                AppLog.debug(TAG, "The legacy version of the map renderer is used.");
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppLog.debug(TAG, "onCreate");

        // Assigned before any use of RemoteConfigManager in this method.
        RemoteConfigManager.defaultsResId = R.xml.remote_config_defaults;


        FirebaseApp.initializeApp(this);

        // Crash collection follows the user's analytics opt-in as read at startup.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(AnalyticsManager.getInstance().isAnalyticsOptedIn(getApplicationContext()));

        // Finds this process's name by matching its pid against the running processes; if the list
        // is unavailable, the name stays empty.
        int currentProcessId = Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == currentProcessId) {
                    processName = process.processName;
                    AppLog.debug("h","process = " + process.processName);
                    break;
                }
                AppLog.debug("h","process = " + process.processName);
            }
            AppLog.debug("h","current process = " + processName);

        }
        else {
            AppLog.error("h", "running processes is null");
        }
        AppLog.debug(TAG,"process is " + processName);
        // An empty name or a different name ends setup here, so secondary processes skip every
        // later step.
        if (!processName.equals(getPackageName())) {
            AppLog.error(TAG, "onCreate with process other than our main process, don't init everything");
            return;
        }



        // sticky staging flag
        try {
            // A stored sticky flag sets CommsHelper.environment to 2. A failure to read
            // preferences is printed and setup continues.
            if (getSharedPreferences("stgstatus", Context.MODE_PRIVATE).getBoolean("sticky", false)) {
                CommsHelper.environment = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requests the latest renderer and registers this object to receive the
        // onMapsSdkInitialized callback.
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);



        SessionManager appInfo = SessionManager.getInstance();
        AppLog.debug("a", "setContext");
        // The health-check reporter holds the application only through a weak reference.
        HealthCheckReporter.getInstance().contextRef = new WeakReference<>(this);
        HealthCheckReporter.getInstance().userAgent = AndroidUtils.userAgent(this);
        LocationPermissions.appInfo = appInfo;

        SessionManager appInfoHolder = SessionManager.getInstance();
        String appName = getString(R.string.healthcheck_app_name);
        AppLog.debug("a", "setAppName");
        // The app name is assigned to the session manager and the health-check reporter before
        // init is called.
        appInfoHolder.appName = appName;
        HealthCheckReporter.getInstance().appName = appName;
        appInfoHolder.init();

        AppLog.debug(TAG, "startAnalytics");
        AnalyticsManager.getInstance().initFirebase(getApplicationContext());

        HashMap<String,String> cd = new HashMap<String,String>();

        cd.put("item_name", getString(R.string.app_name));

        String flurryKey = getString(R.string.flurry_key);
        AnalyticsManager.getInstance().initFlurry(getApplicationContext(), flurryKey, cd);


        Bundle params = null;
        params = new Bundle();

        params.putString("item_name", getString(R.string.app_name));

        AnalyticsManager.getInstance().logEvent("app_open", params);

        // Creates the shared BackgroundManager only if none exists, then registers it as a process
        // lifecycle observer and queues a task for it for when remote config is ready.
        if (BackgroundManager.instance == null) {
            BackgroundManager.instance = new BackgroundManager();
        }


        ProcessLifecycleOwner.get().getLifecycle().addObserver(BackgroundManager.instance);



        RemoteConfigManager.getInstance().runWhenReady(new TaskRunner(BackgroundManager.instance, 9));




        PushTokenManager mpwManager = PushTokenManager.getInstance();

        // The notificationInit trace covers push setup up to the registration of the config-ready
        // dispatch task.
        Trace trace = PerfTracer.start("notificationInit");

        AppLog.debug(PushTokenManager.TAG, "init");
        PushTokenManager.initialize(this);
        // In-app messages show over the resumed activity.
        registerActivityLifecycleCallbacks(new inappmessagingdisplay.MessageDisplay(com.google.firebase.inappmessaging.FirebaseInAppMessaging.getInstance()));


        String url = getString(R.string.deep_link_scheme) + "://" + getString(R.string.deep_link_host);

        com.bumptech.glide.d_2.T(this, "intent", url);
        com.bumptech.glide.d_2.T(this, "channel", getString(R.string.notification_channel_firebase_id));
        com.bumptech.glide.d_2.T(this, "scheme", getString(R.string.deep_link_scheme));

        String userAgent = "";

        userAgent = AndroidUtils.userAgent(this);

        PushNotificationManager.getInstance().userAgent = userAgent;



        com.bumptech.glide.d_2.T(this, "url", CommsHelper.getRegisterUrl(this));

        // Stores the notification colour's resource id, not a resolved colour value, in the
        // longbow preferences.
        SharedPreferences prefs = getSharedPreferences("longbow", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("colour", R.color.notification_icon);
        editor.apply();


        com.bumptech.glide.c_2.e = new TaggedDelegate(mpwManager, 9);

        RemoteConfigManager.getInstance().runWhenReady(new DispatchTask(mpwManager, this, 27));
        trace.stop();


        RemoteConfigManager.getInstance().runWhenReady(new a0_2(16));
    }
}
