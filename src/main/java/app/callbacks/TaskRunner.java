/*
 * Dispatches on an integer type, casting the single payload to whatever that case expects and
 * performing one action: forwarding to library helpers, applying remote-config values to session
 * and interstitial-ad timers, refreshing map, shortcut, station and journey views, computing an
 * offline route, running purchase and subscription steps, and reporting map update checks. Many
 * cases read values from the RemoteConfigManager singleton and push results into LiveData,
 * adapters or analytics. The payload must match its case, or the cast throws ClassCastException.
 * Types 23 and above all fall into the default branch.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.Polyline;
import com.inmobi.media.ic_2;
import com.inmobi.media.v2_2;
import com.inmobi.media.v6_2;
import com.inmobi.media.x0_2;
import com.inmobi.media.z1_2;
import com.inmobi.media.z2_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.BackgroundManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.app.AppController;
import com.mxdata.dubaimetro.Market.R;

import app.melvovio.pan.BundleDownloadCallback;
import app.melvovio.pan.UpdateCallback;
import app.melvovio.pan.UpdateResponseHandler;

import app.config.Defaults;
import app.config.LazyFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.shortcuts.MapDownloadListener;
import app.shortcuts.PendingMapDownload;
import app.shortcuts.RemoteMapAdapter;
import app.shortcuts.ShortcutSearchFragment;
import app.shortcuts.ShortcutsFragment;

import app.station.SelectionViewModel;
import app.station.StationFragment;

import ads.identifier.HealthCheckReporter;

import app.remoteconfig.RemoteConfigManager;

import app.ads2.AdLog;
import app.ads2.AdState;
import app.ads2.BlendedInterstitialManager;
import app.ads2.InterstitialAdController;
import app.ads2.InterstitialAdManager;
import app.ads2.RouteHelper;

import app.core.TimerCallback;

import app.journey.PagerHolder;
import app.journey.StepPagerAdapter;

import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;
import app.map.MapViewModel;

import app.update.MapUpdateChecker;

import app.util.MultiHandler;

import app.debug.DebugFragment;
import app.debug.ResponseCallback;

import app.purchase.BaseSubscriptionDialog;
import app.purchase.BillingEventListener;
import app.purchase.DebugLog;
import app.purchase.PurchaseLauncher;
import app.purchase.PurchaseResultHandler;
import app.purchase.SubscriptionItem;
import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionUpsellPresenter;

import util.log.AppLog;

import app.analytics.Analytics;
import journey.Journey;
import container.AppContainer;
import app.session.SessionManager;

// Runs one of several deferred actions, chosen by type, on the given payload.
public final class TaskRunner implements Runnable {
    public final int type;

    /**
     * Its runtime class depends on type; several cases unwrap a TimerCallback and use its target
     * instead.
     */
    public final Object payload;

    public TaskRunner(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            // Types 0 through 6 just cast the payload and hand it to a static helper; nothing else
            // happens in this class for them.
            case 0:{
                v2_2.a((v2_2) payload);
                break;
            }
            case 1:{
                v6_2.a((ic_2) payload);
                break;
            }
            case 2:{
                x0_2.c((String) payload);
                break;
            }
            case 3:{
                x0_2.b((com.inmobi.media.f_2) payload);
                break;
            }
            case 4:{
                z2_2.b((z1_2) payload);
                break;
            }

            case 5:{
                InMobiUnifiedIdService.a((InMobiUserDataModel) payload);
                break;
            }

            case 6:{
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) payload);
                break;
            }

            case 7:{
                // The payload is a TimerCallback whose target must be an InterstitialAdManager.
                InterstitialAdManager.showCampaignNow((InterstitialAdManager) ((TimerCallback) payload).target);
                break;
            }

            case 8:{
                // Same TimerCallback unwrapping as above, but here the target must be an
                // InterstitialAdController, whose ad is refreshed.
                InterstitialAdController controller = (InterstitialAdController) ((TimerCallback) payload).target;
                controller.refreshAd();
                break;
            }

            case 9:{
                AppLog.debug("BackgroundManager", "updateHealthcheckSessionTimeout [" + RemoteConfigManager.getInstance().getLong("healthcheck_background_timeout") + "]");
                SessionManager sessionManager = SessionManager.getInstance();
                // The long remote value is narrowed to int, so values outside int range wrap; any
                // result of zero or below leaves the current timeouts untouched.
                int timeout = (int) RemoteConfigManager.getInstance().getLong("healthcheck_background_timeout");
                AppLog.debug("a", "setSessionTimeout");
                if (timeout > 0) {
                    // Session manager and health-check reporter receive the same timeout, then the
                    // session timer is reset.
                    sessionManager.sessionTimeout = timeout;
                    HealthCheckReporter.getInstance().sessionTimeout = timeout;
                    sessionManager.resetSessionTimer();
                }
                break;
            }
            case 10:{
                FragmentActivity payload1 = (FragmentActivity) payload;
                AdsManager adsManager = AdsManager.getInstance();
                AppLog.debug("g", "initialiseBlendedRefreshManager");
                InterstitialAdManager blendedManager = adsManager.settings;
                // Both the ads manager's blended manager and the activity must be present;
                // otherwise nothing in this case runs.
                if (blendedManager != null && payload1 != null) {
                    long backoff = RemoteConfigManager.getInstance().getLong("ad_interstitial_backoff_seconds");
                    // The backoff is written to private preferences; apply commits it
                    // asynchronously.
                    payload1.getSharedPreferences("AdvertisingPreferencesBlended", Context.MODE_PRIVATE).edit()
                            .putLong("InterstitialBackoff", backoff).apply();
                    // The blended refresh delay comes from remote config and is also the value the
                    // refresh timer is started with below.
                    blendedManager.refreshDelay = RemoteConfigManager.getInstance().getLong("ad_interstitial_blended_timer");
                    // Fixed to 1 here, whatever the remote config holds.
                    blendedManager.maxAdsPerPeriod = 1;
                    // A weak reference, so the manager does not keep the activity alive.
                    blendedManager.activityRef = new WeakReference<>(payload1);
                    AdState adState = AdState.getInstance();
                    AdLog.debug("b0", "onAppInForeground");
                    adState.inBackground = false;
                    AdLog.debug("p", "onResume");
                    // The old countdown is cancelled before a new one is started below.
                    CountDownTimer countDownTimer = blendedManager.countdownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Preloading is skipped while an ad is showing.
                    if (!AdState.getInstance().showing && blendedManager.activityRef != null) {
                        BlendedInterstitialManager.getInstance().preLoadCampaign((FragmentActivity) blendedManager.activityRef.get(), blendedManager);
                    }
                    blendedManager.startTimerToNextRefresh(blendedManager.refreshDelay);
                    // A pending interstitial is shown right away on this activity.
                    if (AdsManager.getInstance().interstitialPending) {
                        AdsManager.getInstance();
                        AdsManager.showInterstitial(payload1);
                    }
                }
                break;
            }
            case 11:{
                Polyline refreshedPolyline = (Polyline) payload;
                // Keeps the line's RGB colour but sets alpha to 30 of 255, fading it to about 12
                // percent opacity.
                refreshedPolyline.setColor(ColorUtils.setAlphaComponent(refreshedPolyline.getColor(), 30));
                break;
            }
            case 12:{
                PagerHolder holder = (PagerHolder) payload;
                holder.pager.adapter.refresh();
                break;
            }
            case 13:{
                RemoteMapAdapter adapter = (RemoteMapAdapter) payload;
                // Without items or context the adapter is left unchanged.
                if (adapter.items != null && adapter.context != null) {
                    adapter.items.clear();
                    String remotes = RemoteConfigManager.getInstance().getString("extra_maps_info");
                    ArrayList<PendingMapDownload> mapItems = new ArrayList<>();
                    // The extra_maps_info string is filtered to the active city; a null result
                    // leaves the adapter with an empty list.
                    JSONArray maps = RouteHelper.findMapsForActiveCity(adapter.context, remotes);
                    if (maps != null) {
                        for (int index = 0; index < maps.length(); index++) {
                            JSONObject jsonObject = maps.optJSONObject(index);
                            String title = jsonObject.optString("title");
                            // Known transport names, matched ignoring case, are swapped for
                            // localized strings; any other title is shown as given, so "Metro"
                            // becomes R.string.metro while "Tram" stays "Tram".
                            if (title.equalsIgnoreCase("subway")) {
                                title = adapter.context.getString(R.string.subway);
                            } else if (title.equalsIgnoreCase("metro")) {
                                title = adapter.context.getString(R.string.metro);
                            } else if (title.equalsIgnoreCase("train")) {
                                title = adapter.context.getString(R.string.train);
                            } else if (title.equalsIgnoreCase("commuter rail")) {
                                title = adapter.context.getString(R.string.commuter_rail);
                            } else if (title.equalsIgnoreCase("rail")) {
                                title = adapter.context.getString(R.string.rail);
                            } else if (title.equalsIgnoreCase("ferry")) {
                                title = adapter.context.getString(R.string.ferry);
                            } else if (title.equalsIgnoreCase("bus")) {
                                title = adapter.context.getString(R.string.bus);
                            }
                            // Missing keys do not throw here; optString returns a default instead.
                            String icon = jsonObject.optString("icon_url");
                            String thumbnail = jsonObject.optString("thumbnail_url");
                            String downloadUrl = jsonObject.optString("download_url");
                            String fileName = jsonObject.optString("analytics_parameter_value");

                            mapItems.add(new PendingMapDownload(title, icon, thumbnail, downloadUrl, fileName));
                        }
                    }
                    // The new list replaces the adapter's list before notifyDataSetChanged, so the
                    // change notice covers it.
                    adapter.items = mapItems;
                    adapter.notifyDataSetChanged();
                    // The listener is cast to ShortcutsFragment; any other implementation makes
                    // this throw.
                    MapDownloadListener newListener = adapter.listener;
                    if (newListener != null) {
                        ShortcutsFragment fragment = (ShortcutsFragment) newListener;
                        // The remote maps section shows only when the adapter has items and the
                        // busy flag is false; the flag is unboxed, so it must already hold a
                        // value.
                        if (fragment.mapsAdapter.getItemCount() != 0 && !fragment.shortcutsViewModel.busyFlag().getValue()) {
                            fragment.remoteMapsView.setVisibility(View.VISIBLE);
                        } else {
                            fragment.remoteMapsView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
            case 14:{
                ShortcutsFragment shortcutsFragment1 = (ShortcutsFragment) payload;
                ((AppController) AppContainer.instance.controller).listeners.add(shortcutsFragment1);
                break;
            }
            case 15:{
                ShortcutSearchFragment shortcutSearchFragment = (ShortcutSearchFragment) payload;
                // getActivity is null once the fragment is detached, so the back press is sent
                // only while attached.
                if (shortcutSearchFragment.getActivity() != null) {
                    shortcutSearchFragment.getActivity().onBackPressed();
                }
                break;
            }
            case 16:{
                StationFragment stationFragment = (StationFragment) ((TimerCallback) payload).target;
                // The hint updates only while the fragment has a context and is not detached;
                // otherwise the refresh timer is purged.
                if (stationFragment.getContext() != null && !stationFragment.isDetached()) {
                    long current = System.currentTimeMillis();
                    SelectionViewModel selection = stationFragment.selection;
                    // Seeding the value with the current time keeps the unboxing below from failing
                    // on a fresh view model.
                    if (selection.latestLinesRefresh == null) {
                        selection.latestLinesRefresh = new MutableLiveData<>();
                        selection.latestLinesRefresh.setValue(current);
                    }
                    // Whole minutes since the last refresh, truncated: 59 seconds gives 0 and the
                    // just-now text, 150 seconds gives 2 and the minutes-ago text.
                    long timer = (current - (Long) selection.latestLinesRefresh.getValue()) / 60000L;
                    AppLog.debug("h", "departures refresh timer = " + timer);
                    if (timer > 0) {
                        stationFragment.refreshButtonHint.setText(stationFragment.getString(R.string.x_mins_ago, timer));
                    } else {
                        stationFragment.refreshButtonHint.setText(stationFragment.getString(R.string.departure_update_just_now));
                    }
                } else {
                    try {
                        stationFragment.refreshTimer.purge();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 17:{
                RoutePlannerViewModel routePlannerViewModel1 = (RoutePlannerViewModel) payload;
                try {
                    // postValue lets the result be delivered from a background thread to observers
                    // on the main thread.
                    AppLog.debugRecorded("c", "calculateOfflineRoute execute async");
                    List<Journey> historyRecords = new ArrayList<>();
                    // From and to come from the current selection; a null selection value throws
                    // and is swallowed by the catch below, so nothing is posted.
                    Journey journey = routePlannerViewModel1.computeRoute(routePlannerViewModel1.getSelection().getValue().from, routePlannerViewModel1.getSelection().getValue().to);
                    // A null journey yields an empty list, which is still posted.
                    if (journey != null) {
                        historyRecords.add(journey);
                    }
                    AppLog.debug("c", "calculateOfflineRoute route = " + journey);
                    AppLog.debugRecorded("c", "calculateOfflineRoute execute done, post result");
                    routePlannerViewModel1.getHistory().postValue(historyRecords);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 18:{
                PurchaseResultHandler resultHandler = (PurchaseResultHandler) payload;
                // A null handler is ignored; otherwise processing is switched off.
                if (resultHandler != null) {
                    resultHandler.setProcessing(false);
                }
                break;
            }
            case 19:{
                // Unlike case 18, this payload must be non-null.
                PurchaseLauncher launcher = (PurchaseLauncher) payload;
                launcher.resetState();
                BillingEventListener listener = launcher.listener;
                if (listener != null) {
                    // The listener is cast to BaseSubscriptionDialog; success is tracked, a
                    // status-change event is logged, and the dialog closes if it still exists.
                    BaseSubscriptionDialog baseSubscriptionDialog = (BaseSubscriptionDialog) listener;
                    baseSubscriptionDialog.callback.trackSuccess();
                    Analytics.trackEvent("Sub_User_Status_Changed");
                    if (baseSubscriptionDialog.getDialog() != null) {
                        baseSubscriptionDialog.getDialog().dismiss();
                    }
                }
                break;
            }
            case 20:{
                BaseSubscriptionDialog baseSubscriptionDialog = (BaseSubscriptionDialog) payload;
                // The pager's current height is saved before its adapter is replaced.
                baseSubscriptionDialog.pageHeight = baseSubscriptionDialog.pager.getHeight();
                try {
                    // The adapter is cleared and replaced with a new StepPagerAdapter; an
                    // exception is printed and the pager keeps whatever state it reached.
                    baseSubscriptionDialog.pager.setAdapter(null);
                    baseSubscriptionDialog.getChildFragmentManager();
                    StepPagerAdapter mAdapter = new StepPagerAdapter(baseSubscriptionDialog);
                    baseSubscriptionDialog.pager.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 21:{
                androidx.core.view.inputmethod.b b = (androidx.core.view.inputmethod.b) payload;
                // skuList.first collects subscription ids and skuList.second all other product
                // ids; both are cast to ArrayList below.
                MultiHandler skuList = new MultiHandler(3);
                boolean validateRemote = false;
                String jsonSubsFormat = RemoteConfigManager.getInstance().getString("subscription_screen_format");
                DebugLog.debug("d0", "getSkus, remote config ready");
                DebugLog.debug("d0", "getSkus, remote = [" + jsonSubsFormat + "]");

                // An empty remote string skips validation, leaving validateRemote false and going
                // straight to the built-in list.
                if (jsonSubsFormat.length() > 0) {
                    try {
                        // Validity is decided by Defaults, not here; a thrown exception counts as
                        // invalid and is reported like a failed check.
                        if (Defaults.isRemoteConfigValid()) {
                            validateRemote = true;
                            DebugLog.debug("d0", "getSkus remotes are valid");
                        } else {
                            validateRemote = false;
                            DebugLog.error("d0", "remote config parse issue, warn analytics");
                            Analytics.trackEvent("WARNING_remote_subscriptions_invalid");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.error("d0", "remote config parse issue, warn analytics");
                        Analytics.trackEvent("WARNING_remote_subscriptions_invalid");
                    }
                } else {
                    DebugLog.debug("d0", "getSkus, remote config had no info, skip to defaults");
                }

                if (validateRemote) {
                    DebugLog.debug("d0", "getSkus valid remotes, open json");
                    JSONObject jsonObject = null;
                    try {
                        // The left, center and right slots are read in that order; a slot without
                        // android_id is skipped, and its type picks the list: exactly
                        // "subscription" goes to first, anything else to second.
                        jsonObject = new JSONObject(jsonSubsFormat);
                        if (jsonObject.has("left")) {
                            JSONObject leftObject = jsonObject.getJSONObject("left");
                            if (leftObject.has("android_id")) {
                                // getString throws if type is missing, which abandons the
                                // remaining slots through the catch below but keeps ids already
                                // added.
                                if ("subscription".equals(leftObject.getString("type"))) {
                                    ((ArrayList) skuList.first).add(leftObject.getString("android_id"));
                                } else {
                                    ((ArrayList) skuList.second).add(leftObject.getString("android_id"));
                                }
                            }
                        }
                        if (jsonObject.has("center")) {
                            JSONObject centerObject = jsonObject.getJSONObject("center");
                            if (centerObject.has("android_id")) {
                                if ("subscription".equals(centerObject.getString("type"))) {
                                    ((ArrayList) skuList.first).add(centerObject.getString("android_id"));
                                } else {
                                    ((ArrayList) skuList.second).add(centerObject.getString("android_id"));
                                }
                            }
                        }
                        if (jsonObject.has("right")) {
                            JSONObject rightObject = jsonObject.getJSONObject("right");
                            if (rightObject.has("android_id")) {
                                if ("subscription".equals(rightObject.getString("type"))) {
                                    ((ArrayList) skuList.first).add(rightObject.getString("android_id"));
                                } else {
                                    ((ArrayList) skuList.second).add(rightObject.getString("android_id"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Ids collected before a failure stay, so the fallback below runs only if
                        // none were added.
                        e.printStackTrace();
                        DebugLog.error("d0", "getSkus open json exception, fallback");
                    }
                } else {
                    DebugLog.error("d0", "getSkus invalid json, fallback");
                }

                // No product ids from remote config: fall back to the built-in list
                if (((ArrayList) skuList.first).size() + ((ArrayList) skuList.second).size() == 0) {
                    SubscriptionManager.getInstance();
                    // The built-in array is copied into a new list; here the marker is "subs"
                    // ignoring case, unlike "subscription" in the remote format, so an item typed
                    // SUBS goes to first and any other type to second.
                    List<SubscriptionItem> fallbackSubscriptions = Arrays.asList(LazyFactory.defaultSubscriptions);
                    List<SubscriptionItem> items = new ArrayList<>(fallbackSubscriptions);
                    for (SubscriptionItem item : items) {
                        if ("subs".equalsIgnoreCase(item.type)) {
                            ((ArrayList) skuList.first).add(item.id);
                        } else {
                            ((ArrayList) skuList.second).add(item.id);
                        }
                    }
                }
                DebugLog.debug("d0", "getSkus send skus");
                // With a null payload the ids are built but never sent.
                if (b != null) {
                    // Both id lists go to the subscription query together with the presenter taken
                    // from the payload.
                    SubscriptionUpsellPresenter presenter = (SubscriptionUpsellPresenter) b.d;
                    DebugLog.debug("b0", "queryInventory onSkusAvailable [" + skuList + "]");
                    SubscriptionManager.getInstance().queryAvailableSubscriptions(presenter, (ArrayList) skuList.first, (ArrayList) skuList.second);
                }

                break;
            }

            case 22:{
                BundleDownloadCallback callback = (BundleDownloadCallback) payload;
                // Nothing happens without an update callback; it is cast to ResponseCallback,
                // whose kind picks the branch below.
                UpdateCallback updateCallback = callback.bundleStore;
                if (updateCallback != null) {
                    ResponseCallback r3 = (ResponseCallback) updateCallback;
                    int kind = r3.kind;
                    Object h = r3.payload;
                    switch (kind) {
                        // Kind 0 carries a DebugFragment and only shows a toast; any other kind
                        // carries a MapUpdateChecker.
                        case 0:{
                            DebugFragment debugFragment = (DebugFragment) h;
                            AppLog.debug("y", "force download, update available");
                            Toast.makeText(debugFragment.getActivity(), "force download success, ready to install", Toast.LENGTH_LONG).show();
                            break;
                        }
                        default:{
                            MapUpdateChecker mapUpdateChecker = (MapUpdateChecker) h;
                            MapViewModel mapViewModel2 = mapUpdateChecker.sharedViewModel;
                            // Sets loading true and logs OTA_Check with has_new_version true, the
                            // counterpart of the default case below, which sets loading false and
                            // logs false.
                            mapViewModel2.isLoading().setValue(Boolean.TRUE);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("has_new_version", true);
                            AnalyticsManager.getInstance().logEvent("OTA_Check", bundle);
                            break;
                        }
                    }
                }
                break;
            }
            default:{
                // Any type from 23 up lands here and expects an UpdateResponseHandler; without a
                // checker nothing is done.
                UpdateResponseHandler updateResponseHandler = (UpdateResponseHandler) payload;
                MapUpdateChecker mapUpdateChecker = updateResponseHandler.checker;
                if (mapUpdateChecker != null) {
                    AppLog.debug(mapUpdateChecker.tag, "map Update Skipped");
                    MapViewModel mapViewModel = mapUpdateChecker.sharedViewModel;
                    mapViewModel.isLoading().setValue(Boolean.FALSE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("has_new_version", false);
                    AnalyticsManager.getInstance().logEvent("OTA_Check", bundle);
                }
                break;
            }
        }
    }
}
