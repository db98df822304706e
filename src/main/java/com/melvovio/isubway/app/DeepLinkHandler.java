package com.melvovio.isubway.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.applovin.exoplayer2.b.f0_2;
import com.google.firebase.perf.metrics.Trace;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.advertising.ConfigUpdateListener;
import com.mxdata.dubaimetro.Market.R;

import app.ads2.AdLog;
import app.ads2.AdState;
import container.AppContainer;
import util.log.AppLog;
import perf.PerfTracer;
import push.NotificationFailureDialog;
import push.PushTokenManager;
import app.remoteconfig.RemoteConfigManager;
import app.map.LocationState;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Routes incoming intents to deep link handling. handleIntent sets viewModel and state, so it must
 * run before the other methods.
 */
public final class DeepLinkHandler {

    private static final String TAG = "c";

    public static final int DEFAULT_MODE = 0;

    public MapViewModel viewModel;
    public RoutePlannerViewModel state;

    private static DeepLinkHandler instance;

    public static synchronized DeepLinkHandler getInstance() {
        if (instance == null) {
            instance = new DeepLinkHandler();
        }
        return instance;
    }

    /**
     * Handles the link that the home screen kept while its splash was showing, now that the map is
     * shown.
     */
    public void handle(HomeActivity activity) {
        Intent intent = activity.pendingDeepLink;
        activity.pendingDeepLink = null;
        handleIntent(intent, activity.mapViewModel, activity.routePlannerViewModel, activity, true);
    }


    /**
     * Returns true only when the host matches one of the two deep link hosts. A false result makes
     * handleIntent register for notifications.
     */
    public boolean handleDeepLink(Intent intent, AppCompatActivity activity, MapViewModel mapViewModel, boolean handleFirst, Uri data) {
        boolean handled = false;

        String host = data.getHost();
        if (host != null && (host.equals(activity.getString(R.string.deep_link_host)) ||
        host.equals(activity.getString(R.string.deep_link_mapyway_host))
        )) {
            AdState adState = AdState.getInstance();
            AdLog.debug("b0", "onAppOpenedFromDeepLink");
            adState.openedFromDeepLink = true;
            handled = true;

            PushTokenManager mpwManager = PushTokenManager.getInstance();

            AppLog.debug(PushTokenManager.TAG, "checkIntent");
            // A notification payload in the intent takes precedence over the link path.
            boolean result = mpwManager.handler.handleIntent(activity, intent);

            if (!result) {
                AppLog.debug(PushTokenManager.TAG, "checkIntent register");
                mpwManager.registerForNotifications(activity);
            }
            else {
                AppLog.debug(PushTokenManager.TAG, "checkIntent set intent null");
                // Clears the intent, so a later read of it does not process the notification
                // again.
                if (activity.getIntent() != null) {
                    activity.getIntent().removeExtra("key");
                    activity.getIntent().replaceExtras(new Bundle());
                    activity.getIntent().setData(null);
                    activity.getIntent().setFlags(0);
                    activity.getIntent().setAction("");
                }

                activity.setIntent(null);
            }
            mpwManager.pending = result;
            AppLog.debug(PushTokenManager.TAG, "checkIntent handled = " + result);

            if (!result) {
                List<String> segments = data.getPathSegments();
                if (segments.size() > 0) {
                    AppLog.debug(TAG, "loading from deep link " + data.getPath());
                    // If map data is not loaded yet, the segments are parsed once it arrives.
                    if (state.getMapData2().getValue() == null) {
                        PendingSegmentsObserver observer = new PendingSegmentsObserver(this, segments, activity, mapViewModel);
                        state.getMapData2().observe(activity, observer);
                        state.loadNetworkData(activity);
                    }
                    else {
                        loadFromSegments(segments, activity);
                    }
                }
            }
            else {
                // Pending notifications are shown only when the caller asks for it.
                if (handleFirst) {
                    PushTokenManager.getInstance().showPending(activity);
                }
            }
        }

        return handled;
    }

    /**
     * The first subscription, migration or remoteconfig segment wins and ends the scan. A from or
     * to marker takes the following segment as its id. A marker in last position is ignored.
     */
    public void loadFromSegments(List<String> segments, FragmentActivity activity) {
        AppLog.debug(TAG, "loadFromSegments");

        String fromId = null;
        String toId = null;


        boolean subscription = false;
        boolean migration = false;
        boolean testFeature = false;

        for (int i = 0; i < segments.size(); i++) {
            String segment = segments.get(i);
            if (segment.equals(activity.getString(R.string.deep_link_subscription_segment))) {
                AppLog.debug(TAG, "subscription segment found");
                subscription = true;
                break;
            }
            else if (segment.equals("migration")) {
                AppLog.debug(TAG, "migration segment found");
                migration = true;
                break;
            }
            else if (segment.equals("remoteconfig")) {
                AppLog.debug(TAG, "remoteconfig segment found");
                testFeature = true;
                break;
            }
            else if (segment.equals(activity.getString(R.string.deep_link_from_segment)) && i < segments.size() - 1) {

                fromId = segments.get(i + 1);
                // For example, "123&utm=x" gives the id "123".
                String[] parts = fromId.split("&"); // "&" deep link contains some extra parameters, so split at these points


                fromId = parts[0];
                AppLog.debug(TAG, "from id = " + fromId);
            }
            if (segment.equals(activity.getString(R.string.deep_link_to_segment)) && i < segments.size() - 1) {
                toId = segments.get(i + 1);

                String[] parts = toId.split("&"); // "&" deep link contains some extra parameters, so split at these points

                toId = parts[0];


                AppLog.debug(TAG, "to id = " + toId);
            }
        }

        // Priority order is subscription, then migration, then remoteconfig, then stations.
        if (subscription) {
            AppLog.debug(TAG, "subscription load");

            AnalyticsManager.getInstance().logEvent("DeepLink_Launch", "type", "subscription");

            Handler handler = new Handler(Looper.getMainLooper());
            // Runs 300 ms later on the main looper.
            handler.postDelayed(new DeepLinkRunnable(this, activity, 0), 300);
        }
        else if (migration) {
            AppLog.debug(TAG, "migration load");

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DeepLinkRunnable(this, activity, 1), 300);
        }
        else if (testFeature) {
            AppLog.debug(TAG, "remote config load");

            // The listener is registered before the fetch starts.
            RemoteConfigManager.getInstance().addRealtimeListener(new ConfigUpdateListener(1));
            AnalyticsManager.getInstance().updateUserProperty("feature_test", "true");
            RemoteConfigManager.getInstance().fetch();
        }

        else if (fromId == null && toId == null) {
            // Reached when no keyword and no station id was found. Assumes the container's
            // controller is an AppController.
            AppController controller = (AppController) AppContainer.instance.controller;
            new NotificationFailureDialog().show(controller.fragmentManager, "notificationFailure");
        }

        else {
            // set initial station selection based on deep link
            if (fromId != null) {
                AppLog.debug(TAG, "set deep link from cluster");

                // Ignored if already selected, unknown or hidden. Relies on map data having been
                // loaded before this method runs.
                if (!fromId.equals(state.getFromStationName()) && state.getMapData2().getValue().getCluster(fromId) != null && !state.getMapData2().getValue().getCluster(fromId).hidden) {
                    viewModel.getLocationState().setValue(LocationState.DEEP_LINK);


                    RouteSelection selection = state.refreshSelection();

                    selection.from = null;
                    state.getSelection().setValue(selection);
                } else {
                    // A rejected id is cleared, so the analytics and the delayed step below see
                    // only accepted ids.
                    fromId = null;
                }
            }

            if (toId != null) {
                if (!toId.equals(state.getToStationName()) && state.getMapData2().getValue().getCluster(toId) != null && !state.getMapData2().getValue().getCluster(toId).hidden) {

                    RouteSelection selection = state.refreshSelection();

                    selection.to = null;

                    // the to station is also the from station, so clear the from station too
                    if (toId.equals(state.getFromStationName())) {
                        selection.from = null;
                    }

                    state.getSelection().setValue(selection);
                } else {
                    toId = null;
                }
            }

            // The analytics type reflects which ids were accepted: both, from only, or to only.
            if (fromId != null && toId != null) {
                AnalyticsManager.getInstance().logEvent("DeepLink_Launch", "type", "route");
            } else if (fromId != null) {
                AnalyticsManager.getInstance().logEvent("DeepLink_Launch", "type", "from");
            } else if (toId != null) {
                AnalyticsManager.getInstance().logEvent("DeepLink_Launch", "type", "to");
            }

            if (fromId != null || toId != null) {
                // Uses the current thread's looper. The accepted ids reach the posted task after a
                // 1500 ms delay.
                Handler handler = new Handler(Looper.myLooper());
                AtomicReference<String> fromStationRef = new AtomicReference<>();
                fromStationRef.set(fromId);
                AtomicReference<String> toStationRef = new AtomicReference<>();
                toStationRef.set(toId);
                handler.postDelayed(new f0_2(this, fromStationRef, toStationRef, 23), 1500);

            }
        }
    }

    public void handleIntent(Intent data, MapViewModel mapViewModel, RoutePlannerViewModel planner, AppCompatActivity activity, boolean handleFirst) {
        
        // Times the whole intent handling up to trace.stop().
        Trace trace = PerfTracer.start("onDeepLinkReceived");

        viewModel = mapViewModel;
        state = planner;

        boolean handled = false;

        if (data != null) {
            handled = false;

            AppLog.debug(TAG, "handleIntent valid intent");

            String action = data.getAction();
            AppLog.debug(TAG, "action = " + action);

            Uri uri = data.getData();

            // The passed Intent is still used below. The activity's own intent is null from here
            // on.
            activity.setIntent(null);

            // VIEW needs data. MAIN launches normally. Any other action is handled only if it
            // carries data.
            if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                AppLog.debug(TAG, "data = " + uri);
                handled = handleDeepLink(data, activity, mapViewModel, handleFirst, uri);
            } else if (Intent.ACTION_MAIN.equals(action)) {
                // launch activity normally
            } else {
                AppLog.debug(TAG, "intent data is " + uri);
                if (uri != null) {
                    handled = handleDeepLink(data, activity, mapViewModel, handleFirst, uri);
                }
            }

            // Any intent not handled as a deep link, including a null one, leads to notification
            // registration.
            if (!handled) {
                PushTokenManager.getInstance().registerForNotifications(activity);
            }
        }
        else {
            PushTokenManager.getInstance().registerForNotifications(activity);
        }


        trace.stop();
    }
}
