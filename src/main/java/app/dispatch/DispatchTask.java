/*
 * Bundles many unrelated deferred actions behind one Runnable: each instance captures an int
 * selector and two untyped arguments, and run casts them to whatever the chosen case needs. Cases
 * 0 to 19 forward straight to static methods of the ad library. The higher cases do app work:
 * fetching the advertising ID and a push token, scheduling an interstitial, consuming a purchase,
 * starting an activity, fitting the map camera, tagging a marker, saving a push re-register
 * interval, showing a subscription dialog and applying a shortcut selection. Any selector outside
 * 0 to 28 runs the shortcut case.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.Purchase;
import com.applovin.impl.sdk.a0_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import android.util.Log;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.b8_2;
import com.inmobi.media.c7_2;
import com.inmobi.media.ca_2;
import com.inmobi.media.d7_2;
import com.inmobi.media.db_2;
import com.inmobi.media.ea_2;
import com.inmobi.media.f8_2;
import com.inmobi.media.m3_2;
import com.inmobi.media.mb_2;
import com.inmobi.media.t1_2;
import com.inmobi.media.t5_2;
import com.inmobi.media.u1_2;
import com.inmobi.media.v7_2;
import com.inmobi.media.w7_2;
import com.inmobi.media.w9_2;
import com.inmobi.media.x0_2;
import com.inmobi.media.za_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import app.purchase.BaseSubscriptionDialog;
import app.purchase.DebugLog;
import app.purchase.SubscriptionUpsell;

import app.ads2.AdLog;
import app.ads2.BlendedInterstitialManager;
import app.ads2.ExecutorPools;
import app.ads2.InterstitialCampaign;

import app.core.MetroHelper;
import app.core.ObjectHolder;

import app.map.MapViewModel;
import app.map.RouteSelection;
import app.map.station.CameraState;

import app.shortcuts.ShortcutEntry;
import app.shortcuts.ShortcutType;
import app.shortcuts.ShortcutsFragment;

import app.util.AndroidUtils;
import app.util.MapInitTask;
import app.util.WindowSizerHolder;

import app.inappmessage.UserIdResolver;
import app.notification.NotificationIntentHandler;
import app.notification.PushNotificationManager;
import app.remoteconfig.RemoteConfigManager;

import util.log.AppLog;

import app.telemetry.BillingEvent;

import checks.Preconditions2;
import model.ClusterRef;
import poi.OfficialMapItem;
import push.PushTokenManager;
import display.AppConfig;
import events.AnalyticsEvent;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import billing.BillingConnection;
import billing.BillingManager;
import billing.BillingResponses;
import billing.BillingTask;
import billing.ConsumeRequest;
import billingclient.BillingResult;

/** Runs one of several deferred actions, chosen by {@code selector}, on two captured arguments. */
public final class DispatchTask implements Runnable {
    /**
     * Picks the case in run; any value not matched by 0 through 28 runs the default shortcut
     * branch.
     */
    public final int selector;
    /**
     * Untyped payloads cast per case, so a task built with the wrong types fails with
     * ClassCastException only when run executes.
     */
    public final Object p1;
    public final Object p2;

    /**
     * The home screen's consent listener, held in p1 (HomeActivity stores it at creation; the
     * subscription upsell reaches the activity through it).
     */
    public static DispatchTask instance;

    /**
     * The value becomes p1 and p2 stays null, which fits only cases that accept a null p2, such as
     * 20, where it skips the push-token step.
     */
    public DispatchTask(Object p1, int selector) {
        this(selector, p1, null);
    }

    public DispatchTask(int selector, Object p1, Object p2) {
        this.selector = selector;
        this.p1 = p1;
        this.p2 = p2;
    }

    /**
     * Reversed order: the first argument is stored as p2 and the second as p1, so new
     * DispatchTask(a, b, 5) sets p1 = b and p2 = a, unlike the (int, p1, p2) form.
     */
    public DispatchTask(Object p2, Object p1, int selector) {
        this.selector = selector;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final void run() {
        // Arrow cases do not fall through; a break inside a case leaves the switch and run
        // returns.
        switch (selector) {
            // Cases 0 to 19 only cast and forward; check which slot each target reads first, since
            // some take p2 before p1, as cases 1 and 12 do.
            case 0 -> com.inmobi.ads.controllers.a_2.a((Context) p1, (com.inmobi.ads.controllers.a_2) p2);
            case 1 -> com.inmobi.ads.controllers.a_2.a((com.inmobi.ads.controllers.a_2) p2, (db_2) p1);
            case 2 -> a_2.e.a((c7_2) p1, (com.inmobi.ads.controllers.a_2) p2);
            case 3 -> com.inmobi.ads.controllers.b.a((com.inmobi.ads.controllers.b) p1, (RelativeLayout) p2);
            case 4 ->
                    com.inmobi.ads.controllers.e_2.r((com.inmobi.ads.controllers.e_2) p1, (byte[]) p2);
            case 5 ->
                    com.inmobi.ads.controllers.e_2.p((com.inmobi.ads.controllers.e_2) p1, (AdMetaInfo) p2);
            case 6 ->
                    com.inmobi.ads.controllers.e_2.o((com.inmobi.ads.controllers.e_2) p1, (com.inmobi.ads.banner.a_2) p2);
            case 7 ->
                    com.inmobi.ads.controllers.e_2.l((com.inmobi.ads.controllers.e_2) p1, (db_2) p2);
            case 8 ->
                    com.inmobi.ads.controllers.e_2.n((com.inmobi.ads.controllers.e_2) p1, (String) p2);
            case 9 -> ca_2.a((ca_2) p1, (ea_2) p2);
            case 10 -> d7_2.a(p1, (d7_2) p2);
            case 11 -> f8_2.a((v7_2) p1, (w7_2) p2);
            case 12 -> m3_2.a((WindowInsets) p2, (Context) p1);
            case 13 -> mb_2.a((mb_2) p1, p2);
            case 14 -> t1_2.a((t1_2) p1, (u1_2) p2);
            case 15 -> t5_2.a((t5_2) p1, (b8_2) p2);
            case 16 -> w9_2.a((w9_2) p1, (String) p2);
            case 17 -> x0_2.b((com.inmobi.media.f_2) p1, (String) p2);
            case 18 -> za_2.b((String) p1, (Map) p2);
            case 19 -> InMobiSdk.c((SdkInitializationListener) p1, (String) p2);
            case 20 -> {
                Context context = (Context) p1;
                androidx.core.view.inputmethod.b origin = (androidx.core.view.inputmethod.b) p2;
                ThreadPoolExecutor threadPoolExecutor = ExecutorPools.executor;

                // Stays null when the lookup throws, which sends the case to the early return
                // below.
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // A blocking Play Services call, so this case has to run off the main thread.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (IOException | GooglePlayServicesNotAvailableException ex) {
                    // ignore
                } catch (GooglePlayServicesRepairableException repairableException) {
                    repairableException.printStackTrace();
                }
                // The advertising ID is unavailable without Play Services
                if (adInfo == null) {
                    // Without an ID nothing is logged and the push-token step is skipped.
                    return;
                }
                String advertisingId = adInfo.getId();

                String message = "got advertising ID";
                AdLog.logDebug("AdvertisingId", message);

                // With a null origin the ID is fetched and logged but used no further.
                if (origin != null) {
                    // The context for MapInitTask comes from origin's d field, not from the
                    // context in p1.
                    Context appContext = (Context) origin.d;
                    AtomicBoolean gcFlag = AndroidUtils.checked;
                    NotificationIntentHandler har =
                            NotificationIntentHandler.getInstance();
                    MapInitTask callback = new MapInitTask(appContext, advertisingId);
                    PushNotificationManager instance = PushNotificationManager.getInstance();

                    // The resolver wraps the notification handler and the MapInitTask holding the
                    // ID, and is passed to fetchFcmToken.
                    UserIdResolver task = new UserIdResolver(10, har, callback);
                    PushNotificationManager.fetchFcmToken(task);
                }
            }
            case 21 -> {
                InterstitialCampaign fullscreenAd = (InterstitialCampaign) p1;
                FragmentActivity activity = (FragmentActivity) p2;

                int iconOffset = InterstitialCampaign.requestCount;
                // Scheduling is left to InterstitialCampaign; this case only supplies the activity
                // from p2.
                fullscreenAd.scheduleShow(activity);
            }
            case 22 -> {
                BlendedInterstitialManager instance = (BlendedInterstitialManager) p1;
                Activity activity = (Activity) p2;
                BlendedInterstitialManager placeholder =
                        BlendedInterstitialManager.instance;

                // A null activity ends the case before the blended-mode check, so nothing is
                // posted.
                if (activity == null) {
                    break;
                }

                // runOnUiThread runs the new a0_2(10) at once if already on the UI thread and
                // queues it otherwise.
                if (instance.canShowBlendedModeInterstitial(activity)) {
                    activity.runOnUiThread(new a0_2(10));
                }
            }
            case 23 -> {
                BillingManager purchaseQuerier = (BillingManager) p1;
                Purchase purchase = (Purchase) p2;

                int scrollKeys = BillingManager.requestCode;

                // A null token throws at once, before anything is logged or reported.
                String pt = purchase.getPurchaseToken();
                if (pt == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeRequest ua = new ConsumeRequest(0);
                ua.purchaseToken = pt;

                // The same AnalyticsEvent(5) object is given to both the async task and the j_2
                // fallback built below.
                AnalyticsEvent once = new AnalyticsEvent(5);
                BillingConnection client = purchaseQuerier.billingClient;
                // Checks run in a fixed order, and each failure logs a BillingEvent with its own
                // first code and then reports the result: not ready (2), empty token (26), consume
                // unsupported (27). A client that is not ready reports a service error even when
                // the token is also empty.
                if (!client.isReady()) {
                    ObjectHolder discriminant = client.logger;
                    BillingResult result = BillingResponses.SERVICE_ERROR;
                    discriminant.logEvent(BillingEvent.create(2, 3, result));
                    AnalyticsEvent.report(result);
                } else if (TextUtils.isEmpty(ua.getPurchaseToken())) {
                    Log.w("BillingClient", "Please provide a valid purchase token.");
                    ObjectHolder discriminant = client.logger;
                    BillingResult result = BillingResponses.INVALID_TOKEN;
                    discriminant.logEvent(BillingEvent.create(26, 3, result));
                    AnalyticsEvent.report(result);
                } else if (!client.consumeAvailable) {
                    ObjectHolder discriminant = client.logger;
                    BillingResult result = BillingResponses.CONSUME_UNSUPPORTED;
                    discriminant.logEvent(BillingEvent.create(27, 3, result));
                    AnalyticsEvent.report(result);
                } else if (client.runAsync(
                                new BillingTask(client, ua, once, 2),
                                30000L,
                                new android.support.v4.media.j_2(
                                        client, once, 2),
                                client.getHandler())
                        == null) {
                    // Reached only when runAsync returns null: the client's current connection
                    // result is logged with code 25 and reported; any other return leaves the
                    // outcome to the task and its fallback.
                    BillingResult defaultResult = client.getConnectionResult();
                    client.logger.logEvent(
                            BillingEvent.create(25, 3, defaultResult));
                    AnalyticsEvent.report(defaultResult);
                }
            }
            case 24 -> {
                MetroHelper helper = (MetroHelper) p1;
                Intent intent = (Intent) p2;
                try {
                    // helper.primary must be a View; a failed cast, or the
                    // ActivityNotFoundException that startActivity throws when no activity
                    // matches, is printed and swallowed.
                    Context context = ((View) helper.primary).getContext();
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            case 25 -> {
                CameraState stationSearch = (CameraState) p1;
                LatLngBounds.Builder serviceOptions = (LatLngBounds.Builder) p2;

                int panelOffset = CameraState.padding;

                try {
                    // build throws IllegalStateException when no point was included; the catch
                    // below prints it and leaves the camera as it was.
                    LatLngBounds bounds = serviceOptions.build();

                    // Without an attached activity and window manager there is no window size to
                    // fit the bounds to, so the camera does not move.
                    if (stationSearch.getActivity() != null
                            && stationSearch.getActivity().getWindowManager() != null) {
                        AppConfig sizer = WindowSizerHolder.sizer;
                        FragmentActivity fragmentActivity = stationSearch.getActivity();
                        Preconditions2.checkNotNullParameter(fragmentActivity, "context");
                        int height = sizer.sizeFor(fragmentActivity).getHeight();
                        // The bounds are fitted into the full width and half the height: a 1080 by
                        // 2000 window gives a 1080 by 1000 area, with 80 pixels of padding.
                        height /= 2;
                        AppConfig sizer1 = WindowSizerHolder.sizer;
                        FragmentActivity fragmentActivity1 = stationSearch.getActivity();
                        Preconditions2.checkNotNullParameter(fragmentActivity1, "context");
                        int containerWidth =
                                sizer1.sizeFor(fragmentActivity1).getWidth();
                        CameraUpdate cameraUpdate =
                                CameraUpdateFactory.newLatLngBounds(bounds, containerWidth,
                                        height, 80);
                        stationSearch.map.animateCamera(cameraUpdate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            case 26 -> {
                Marker marker = (Marker) p1;
                JSONObject jsonObject = (JSONObject) p2;
                int mapIcon = CameraState.padding;
                // Lets later marker handlers read the JSON back with getTag; it replaces any
                // earlier tag.
                marker.setTag(jsonObject);
            }
            case 27 -> {
                PushTokenManager signal = (PushTokenManager) p2;
                Context context = (Context) p1;
                String logTag = PushTokenManager.TAG;
                RemoteConfigManager configManager =
                        RemoteConfigManager.getInstance();
                // Converted to whole hours by integer division by 3600: 86400 gives 24 and 5000
                // gives 1, the remainder dropped before the int cast.
                final long ql = configManager.getLong("push_server_reregister_interval");
                int h = (int) (ql / 3600);
                AppLog.debug(logTag, "updateIntervalCheckTime [" + ql + "] hrs[" + h + "]");
                // Saved as an int under hrs in the private longbow preferences; apply writes to
                // disk asynchronously.
                SharedPreferences.Editor editorB = context.getSharedPreferences("longbow", Context.MODE_PRIVATE)
                        .edit();
                editorB.putInt("hrs", h);
                editorB.apply();
            }
            case 28 -> {
                FragmentActivity home = (FragmentActivity) p1;
                MapViewModel activity = (MapViewModel) p2;

                SubscriptionUpsell instance = SubscriptionUpsell.getInstance();
                // The station count and page index are put into the bundle as statusBarHeight and
                // navigationBarHeight.
                int scrollY = activity.getStationCount().getValue();
                int count = activity.getPageIndex().getValue();

                DebugLog.debug(
                        "h0",
                        "showSubscriptionUpsellFromRemoteTrigger from remote trigger");

                Bundle extras = new Bundle();
                extras.putBoolean("fromOnboarding", false);
                extras.putBoolean("fromRemoteUpsell", true);
                extras.putInt("statusBarHeight", scrollY);
                extras.putInt("navigationBarHeight", count);

                DialogFragment subscriptionDialog =
                        BaseSubscriptionDialog.create(extras);
                // Shown with tag r only when the activity exists and is at least RESUMED, because
                // showing a DialogFragment after state is saved throws IllegalStateException;
                // otherwise the built dialog is dropped.
                if (home != null
                        && home.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    subscriptionDialog.show(
                            home.getSupportFragmentManager(),
                            "r");
                }
            }
            default -> {
                ShortcutsFragment fragment = (ShortcutsFragment) p1;
                ShortcutEntry category = (ShortcutEntry) p2;

                RouteSelection modeToggle = fragment.mapViewModel.refreshSelection();
                // When id equals code the destination is built from the code alone; otherwise the
                // code is looked up in the POI cache and the item found goes with it.
                if (category.id.equals(category.code)) {
                    modeToggle.to = new ClusterRef(category.code);
                } else {
                    var previousCategory =
                            fragment.mapViewModel.getPoiCache();
                    OfficialMapItem categorySideScrollName =
                            previousCategory.findPoi(category.code);
                    ClusterRef clusterRef =
                            new ClusterRef(category.code, categorySideScrollName);
                    modeToggle.to = clusterRef;
                }

                // The selection is published and the search type reset to NONE before exitMaps, so
                // both are set when the maps screen is left.
                var resultCount =
                        fragment.mapViewModel.getSelection();
                resultCount.setValue(modeToggle);
                var svm = fragment.shortcutsViewModel;
                var typeLiveData =
                        svm.searchType();
                ShortcutType desc = ShortcutType.NONE;
                typeLiveData.setValue(desc);
                fragment.exitMaps();
            }
        }
    }
}
