/*
 * Runs one of sixteen small jobs chosen by an integer kind, with two untyped arguments whose
 * expected types depend on that kind. Kinds 7, 8, 9, 10, 12, 13 and 14 each read one JSON part of
 * the downloaded map bundle through BundleDownloader, preparing the bundle first when it is not
 * yet prepared. Each of them logs how long the read took and hands the string to a listener or
 * route planner view model. The other kinds post values to map LiveData, advance a subscription
 * pager, animate and focus purchase buttons, load HTML into a map view, and report bundle download
 * or update results. Callers must pair each kind with matching argument types, because run casts
 * them without checking.
 */
package app.shortcuts;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.melvovio.svg.library.MelvovioMapView;

import analytics.AdListener2;
import app.city.AppCityData;
import app.debug.DebugFragment;
import app.debug.ResponseCallback;
import app.icons.LineIconProvider;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.melvovio.pan.UpdateCallback;
import app.melvovio.pan.BundleDownloadCallback;
import app.melvovio.pan.BundleDownloader;
import app.melvovio.pan.ClusterListener;
import app.mapdata.MapLoadListener;
import app.melvovio.pan.MapViewHandle;
import app.melvovio.pan.PoiListener;
import app.melvovio.pan.RouteListener;
import app.melvovio.pan.RouteProgressListener;
import app.melvovio.pan.SvgLog;
import app.melvovio.pan.TranslationListener;
import app.melvovio.pan.UpdateResponseHandler;
import app.purchase.BaseSubscriptionDialog;
import app.purchase.DebugLog;
import app.purchase.FreeTrialOfferView;
import app.purchase.SubscriptionUpsellPresenter;
import app.lb.RouteHelper;
import app.update.MapUpdateChecker;
import app.util.MapInitTask;
import app.util.MultiHandler;
import checks.Preconditions2;
import transit.routing.Station;
import util.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Carries the branch selector and its two arguments in final fields, so what a given instance does
 * is fixed when it is built, and it can be handed to any executor or handler as a plain Runnable.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 14 each have their own case, and every other value, negative
     * ones included, goes to the default update-response branch.
     */
    public final int kind;
    /**
     * Receiver of the job, or the Context for the bundle-loading kinds; its runtime type must
     * match what the chosen case casts it to, or run throws ClassCastException.
     */
    public final Object first;
    /**
     * Argument for the job, such as a listener, animation, station, HTML string or failure reason;
     * the file-loading branches skip delivery when it is null.
     */
    public final Object second;

    public BackgroundTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Opens the saved home or work shortcut as the destination station. The context and
            // detached checks come first because the shortcut lookup needs a live Context. Any
            // shortcut type other than HOME or WORK does nothing. getValue returns whatever the
            // LiveData holds right now, which is null if no value was ever set.
            case 0:
                ShortcutsFragment shortcutsFragment = (ShortcutsFragment) first;
                ShortcutType shortcutType = (ShortcutType) second;
                int shortcutsFlags = ShortcutsFragment.defaultFlags;
                if (shortcutsFragment.getContext() == null || shortcutsFragment.isDetached()) {
                    return;
                }
                if (shortcutType == ShortcutType.HOME) {
                    shortcutsFragment.openAsToStation(shortcutsFragment.shortcutsViewModel.homeShortcut(shortcutsFragment.getContext()).getValue());
                    return;
                } else {
                    if (shortcutType == ShortcutType.WORK) {
                        shortcutsFragment.openAsToStation(shortcutsFragment.shortcutsViewModel.workShortcut(shortcutsFragment.getContext()).getValue());
                        return;
                    }
                    return;
                }
            // Fills nearbyStations with recent station ids read through RouteHelper, using the
            // Context in second; postValue lets this branch run off the main thread.
            case 1:
                MutableLiveData nearbyStations = ((MapViewModel) first).nearbyStations;
                RouteHelper.getInstance().getClass();
                nearbyStations.postValue(RouteHelper.getRecentStationIds((Context) second));
                return;
            // Publishes the station's id as the selected station with postValue, so observers see
            // it later on the main thread rather than inside this call.
            case 2:
                int mapViewDefault = MapViewModel.DEFAULT_VALUE;
                ((MapViewModel) first).getSelectedStation().postValue(((Station) second).id);
                return;
            // Advances the subscription pager one page and wraps around, using lastLayoutWidth as
            // the current page index. Example: with three page items and the index at 2, nextPage
            // becomes 3, equals the size, and the index resets to 0. When the dialog has no
            // activity, the index is left untouched and only a log line is written. When the pager
            // is null, the index still advances but no page is shown.
            case 3:
                BaseSubscriptionDialog baseSubscriptionDialog = (BaseSubscriptionDialog) first;
                ViewPager2 viewPager2 = (ViewPager2) second;
                int dialogDefault = BaseSubscriptionDialog.DEFAULT_VALUE;
                if (baseSubscriptionDialog.getActivity() == null) {
                    DebugLog.debug("r", "pager scroll stopped");
                    return;
                }
                int nextPage = baseSubscriptionDialog.lastLayoutWidth + 1;
                baseSubscriptionDialog.lastLayoutWidth = nextPage;
                if (nextPage == baseSubscriptionDialog.pageItems.size()) {
                    baseSubscriptionDialog.lastLayoutWidth = 0;
                }
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(baseSubscriptionDialog.lastLayoutWidth, true);
                    return;
                }
                return;
            // Plays the animation on the free trial button, gives it focus and sends an
            // accessibility event so assistive services notice it. Any exception, for example from
            // a missing button, is printed and swallowed so the running thread keeps going.
            case 4:
                FreeTrialOfferView freeTrialOfferView = (FreeTrialOfferView) first;
                Animation animation = (Animation) second;
                int offerDefault = FreeTrialOfferView.DEFAULT_VALUE;
                freeTrialOfferView.getClass();
                try {
                    freeTrialOfferView.freeTrialButton.startAnimation(animation);
                    freeTrialOfferView.freeTrialButton.requestFocus();
                    freeTrialOfferView.freeTrialButton.sendAccessibilityEvent(8);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Same animate, focus and accessibility sequence as kind 4, applied to the upsell
            // presenter's upgrade button, with the same catch-all.
            case 5:
                SubscriptionUpsellPresenter subscriptionUpsellPresenter = (SubscriptionUpsellPresenter) first;
                Animation upsellAnimation = (Animation) second;
                int upsellDefault = SubscriptionUpsellPresenter.DEFAULT_INDEX;
                subscriptionUpsellPresenter.getClass();
                try {
                    subscriptionUpsellPresenter.upgradeButton.startAnimation(upsellAnimation);
                    subscriptionUpsellPresenter.upgradeButton.requestFocus();
                    subscriptionUpsellPresenter.upgradeButton.sendAccessibilityEvent(8);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Loads the HTML string from second into the view held by the handle's viewRef, with a
            // fixed base URL so relative references in the markup resolve against it.
            case 6:
                ((MapViewHandle) first).viewRef.get().loadDataWithBaseURL("https://www.metromaps.example", (String) second, "text/html", "charset=UTF-8", "");
                return;
            // Loads cluster groupings, reading nothing unless networkGroupings.json is found under
            // the app's private map directory. The bundle is prepared before the read when
            // isPrepared reports false. The JSON then goes to loadClusterGroups on the planner in
            // second. Any exception is logged with its message and swallowed, so a corrupt or
            // absent bundle leaves the planner without cluster data instead of crashing.
            case 7:
                Context clusterContext = (Context) first;
                String clusterTag = AppCityData.TAG;
                SvgLog.debug("a0.e", "LoadClusterGroupsFromFile");
                if (clusterContext != null) {
                    SvgLog.debug("a0.e", "LoadClusterGroupsFromFile != null");
                    try {
                        BundleDownloader.getInstance().getClass();
                        File clusterFile = BundleDownloader.findFile(clusterContext.getDir("map", 0), Pattern.compile("networkGroupings.json"));
                        if (clusterFile != null && clusterFile.exists()) {
                            SvgLog.debug("a0.e", "has cluster group file");
                            // The timer starts after the file search, so the logged time covers
                            // only preparing and reading the bundle.
                            long clusterStart = System.currentTimeMillis();
                            BundleDownloader.getInstance().getClass();
                            if (!BundleDownloader.isPrepared(clusterContext)) {
                                BundleDownloader.getInstance().getClass();
                                BundleDownloader.prepare(clusterContext);
                            }
                            BundleDownloader.getInstance().getClass();
                            String clusterJson = BundleDownloader.readClusterGroups(clusterContext);
                            long clusterEnd = System.currentTimeMillis();
                            SvgLog.debug("a0.e", "Start: " + clusterStart);
                            SvgLog.debug("a0.e", "End: " + clusterEnd);
                            SvgLog.debug("a0.e", "Time: " + (clusterEnd - clusterStart));
                            if (((TranslationListener) second) != null) {
                                ((RoutePlannerViewModel) second).loadClusterGroups(clusterJson);
                            }
                        }
                    } catch (Exception e) {
                        SvgLog.error("a0.e", "Error opening ClusterGroups [" + e.getMessage() + "]");
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
                return;
            // Loads icon data from icons.json the same way, then parses it into the planner's
            // route engine. The parsed object replaces iconData only when it has both a services
            // and an icons key; otherwise the old value stays. Parse errors are caught by the
            // inner catch, so they print a stack trace but skip the Error reading Icons log line.
            case 8:
                Context iconContext = (Context) first;
                String iconTag = AppCityData.TAG;
                SvgLog.debug("a0.e", "LoadIconsFromFile");
                if (iconContext != null) {
                    try {
                        BundleDownloader.getInstance().getClass();
                        File iconFile = BundleDownloader.findFile(iconContext.getDir("map", 0), Pattern.compile("icons.json"));
                        if (iconFile != null && iconFile.exists()) {
                            long iconStart = System.currentTimeMillis();
                            BundleDownloader.getInstance().getClass();
                            if (!BundleDownloader.isPrepared(iconContext)) {
                                BundleDownloader.getInstance().getClass();
                                BundleDownloader.prepare(iconContext);
                            }
                            BundleDownloader.getInstance().getClass();
                            String iconJson = BundleDownloader.readIcons(iconContext);
                            long iconEnd = System.currentTimeMillis();
                            SvgLog.debug("a0.e", "Start: " + iconStart);
                            SvgLog.debug("a0.e", "End: " + iconEnd);
                            SvgLog.debug("a0.e", "Time: " + (iconEnd - iconStart));
                            if (((PoiListener) second) != null) {
                                LineIconProvider routeEngine = ((RoutePlannerViewModel) second).getRouteEngine();
                                routeEngine.getClass();
                                // A null read result skips parsing and leaves iconData unchanged.
                                if (iconJson != null) {
                                    try {
                                        JSONObject jSONObject = new JSONObject(iconJson);
                                        // Example: a string holding only an icons object parses
                                        // fine but fails this check, so nothing is stored.
                                        if (jSONObject.has("services") && jSONObject.has("icons")) {
                                            AppLog.debug("d", "icon data set");
                                            routeEngine.iconData = jSONObject;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        SvgLog.error("a0.e", "Error reading Icons [" + e.getMessage() + "]");
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
                return;
            // Loads the main map data. Unlike the other file branches there is no file-existence
            // check, and the timer starts before the null-context check. City data is loaded and
            // stored before the map is read. The map string goes to onMapLoadedFromFile only when
            // a listener was given.
            case 9:
                Context mapContext = (Context) first;
                String mapTag = AppCityData.TAG;
                long mapStart = System.currentTimeMillis();
                SvgLog.debug("a0.e", "MapLoadTask");
                if (mapContext != null) {
                    try {
                        BundleDownloader.getInstance().getClass();
                        if (!BundleDownloader.isPrepared(mapContext)) {
                            BundleDownloader.getInstance().getClass();
                            BundleDownloader.prepare(mapContext);
                        }
                        AppCityData.getInstance().getClass();
                        // City data lands in a static field, so every run of this kind overwrites
                        // the value other code reads from AdListener2.
                        AdListener2.cityData = AppCityData.loadCityData(mapContext);
                        BundleDownloader.getInstance().getClass();
                        String mapJson = BundleDownloader.readMap(mapContext);
                        long mapEnd = System.currentTimeMillis();
                        SvgLog.debug("a0.e", "Start: " + mapStart);
                        SvgLog.debug("a0.e", "End: " + mapEnd);
                        SvgLog.debug("a0.e", "Time: " + (mapEnd - mapStart));
                        MapLoadListener mapLoadListener = (MapLoadListener) second;
                        if (mapLoadListener != null) {
                            mapLoadListener.onMapLoadedFromFile(mapJson);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        SvgLog.error("a0.e", "Error reading Map [" + e.getMessage() + "]");
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            // Loads the network data and hands it to the planner held in the MapInitTask. The
            // result is not delivered directly: a task carrying the planner, the JSON and the init
            // context is posted through MultiHandler. The inner catch logs read errors with their
            // message. The outer one only prints stack traces of anything thrown outside it, such
            // as from the first log call.
            case 10:
                Context networkContext = (Context) first;
                MapInitTask mapInitTask = (MapInitTask) second;
                String networkTag = AppCityData.TAG;
                try {
                    SvgLog.debug("a0.e", "LoadNetworkFromFile");
                    if (networkContext != null) {
                        try {
                            long networkStart = System.currentTimeMillis();
                            BundleDownloader.getInstance().getClass();
                            if (!BundleDownloader.isPrepared(networkContext)) {
                                BundleDownloader.getInstance().getClass();
                                BundleDownloader.prepare(networkContext);
                            }
                            BundleDownloader.getInstance().getClass();
                            String networkJson = BundleDownloader.readNetwork(networkContext);
                            long networkEnd = System.currentTimeMillis();
                            SvgLog.debug("a0.e", "Start: " + networkStart);
                            SvgLog.debug("a0.e", "End: " + networkEnd);
                            SvgLog.debug("a0.e", "Time: " + (networkEnd - networkStart));
                            if (mapInitTask != null) {
                                // owner and context are untyped on MapInitTask and are cast here
                                // to the planner and Context that receive the network JSON.
                                RoutePlannerViewModel plannerViewModel = (RoutePlannerViewModel) mapInitTask.owner;
                                Context initContext = (Context) mapInitTask.context;
                                int plannerDefault = RoutePlannerViewModel.DEFAULT_VALUE;
                                plannerViewModel.getClass();
                                AppLog.debug("c", "onNetworkDataLoaded");
                                MultiHandler.getInstance().post(new com.applovin.exoplayer2.b.f0_2(plannerViewModel, networkJson, initContext, 26));
                            }
                        } catch (Exception e) {
                            SvgLog.error("a0.e", "Error reading Network [" + e.getMessage() + "]");
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Reports a failed bundle download, with the reason in second. The callback's
            // bundleStore is treated as a ResponseCallback whose kind picks the handler. Kind 0
            // shows a long Toast on the debug screen; any other value logs the failure and clears
            // the map loading flag. Nothing happens when bundleStore is null.
            case 11:
                BundleDownloadCallback bundleDownloadCallback = (BundleDownloadCallback) first;
                String reason = (String) second;
                Preconditions2.checkNotNull(bundleDownloadCallback, "this$0");
                UpdateCallback billingEventListener = bundleDownloadCallback.bundleStore;
                if (billingEventListener != null) {
                    ResponseCallback responseCallback = (ResponseCallback) billingEventListener;
                    int callbackKind = responseCallback.kind;
                    Object payload = responseCallback.payload;
                    switch (callbackKind) {
                        case 0:
                            DebugFragment debugFragment = (DebugFragment) payload;
                            int debugFlag = DebugFragment.defaultFlag;
                            AppLog.debug("y", "force download, update failed [" + reason + "]");
                            Toast.makeText(debugFragment.getActivity(), "force download failed, reason [" + reason + "]", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            MapUpdateChecker mapUpdateChecker = (MapUpdateChecker) payload;
                            AppLog.error(mapUpdateChecker.tag, "map Update Failed reason " + reason);
                            MapViewModel mapViewModel = mapUpdateChecker.sharedViewModel;
                            if (mapViewModel != null) {
                                // setValue, not postValue, is used here, so this branch has to run
                                // on the main thread, as LiveData requires for setValue.
                                mapViewModel.isLoading().setValue(Boolean.FALSE);
                                break;
                            } else {
                                Preconditions2.throwUninitialized("model");
                                throw null;
                            }
                    }
                }
                return;
            // Loads package.json like the other file branches. The raw JSON string, not a parsed
            // value, is stored in the planner's localeCode field, and the whole string is written
            // to the debug log first.
            case 12:
                Context packageContext = (Context) first;
                String packageTag = AppCityData.TAG;
                SvgLog.debug("a0.e", "LoadPackageFromFile");
                if (packageContext != null) {
                    try {
                        BundleDownloader.getInstance().getClass();
                        File packageFile = BundleDownloader.findFile(packageContext.getDir("map", 0), Pattern.compile("package.json"));
                        if (packageFile != null && packageFile.exists()) {
                            SvgLog.debug("a0.e", "has ppackage file");
                            long packageStart = System.currentTimeMillis();
                            BundleDownloader.getInstance().getClass();
                            if (!BundleDownloader.isPrepared(packageContext)) {
                                BundleDownloader.getInstance().getClass();
                                BundleDownloader.prepare(packageContext);
                            }
                            BundleDownloader.getInstance().getClass();
                            String packageJson = BundleDownloader.readPackage(packageContext);
                            long packageEnd = System.currentTimeMillis();
                            SvgLog.debug("a0.e", "Start: " + packageStart);
                            SvgLog.debug("a0.e", "End: " + packageEnd);
                            SvgLog.debug("a0.e", "Time: " + (packageEnd - packageStart));
                            if (((ClusterListener) second) != null) {
                                RoutePlannerViewModel routePlannerViewModel = (RoutePlannerViewModel) second;
                                AppLog.debug("c", "package data loaded [" + packageJson + "]");
                                routePlannerViewModel.localeCode = packageJson;
                            }
                        }
                    } catch (Exception e) {
                        SvgLog.error("a0.e", "Error reading Package [" + e.getMessage() + "]");
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
                return;
            // Loads pois.json when present and passes the string to loadPois on the planner in
            // second; errors are logged and swallowed.
            case 13:
                Context poiContext = (Context) first;
                String poiTag = AppCityData.TAG;
                SvgLog.debug("a0.e", "LoadPoisFromFile");
                if (poiContext != null) {
                    try {
                        BundleDownloader.getInstance().getClass();
                        File poiFile = BundleDownloader.findFile(poiContext.getDir("map", 0), Pattern.compile("pois.json"));
                        if (poiFile != null && poiFile.exists()) {
                            SvgLog.debug("a0.e", "has poi file");
                            long poiStart = System.currentTimeMillis();
                            BundleDownloader.getInstance().getClass();
                            if (!BundleDownloader.isPrepared(poiContext)) {
                                BundleDownloader.getInstance().getClass();
                                BundleDownloader.prepare(poiContext);
                            }
                            BundleDownloader.getInstance().getClass();
                            String poiJson = BundleDownloader.readPois(poiContext);
                            long poiEnd = System.currentTimeMillis();
                            SvgLog.debug("a0.e", "Start: " + poiStart);
                            SvgLog.debug("a0.e", "End: " + poiEnd);
                            SvgLog.debug("a0.e", "Time: " + (poiEnd - poiStart));
                            if (((RouteListener) second) != null) {
                                ((RoutePlannerViewModel) second).loadPois(poiJson);
                            }
                        }
                    } catch (Exception e) {
                        SvgLog.error("a0.e", "Error reading POIS [" + e.getMessage() + "]");
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
                return;
            // Loads translations.json when present and passes it to loadTranslations; like the
            // other file branches, it returns quietly when the context is null.
            case 14:
                Context translationContext = (Context) first;
                String translationTag = AppCityData.TAG;
                SvgLog.debug("a0.e", "LoadTranslationsFromFile");
                if (translationContext != null) {
                    try {
                        BundleDownloader.getInstance().getClass();
                        File translationFile = BundleDownloader.findFile(translationContext.getDir("map", 0), Pattern.compile("translations.json"));
                        if (translationFile != null && translationFile.exists()) {
                            SvgLog.debug("a0.e", "has translation file");
                            long translationStart = System.currentTimeMillis();
                            BundleDownloader.getInstance().getClass();
                            if (!BundleDownloader.isPrepared(translationContext)) {
                                BundleDownloader.getInstance().getClass();
                                BundleDownloader.prepare(translationContext);
                            }
                            BundleDownloader.getInstance().getClass();
                            String translationJson = BundleDownloader.readTranslations(translationContext);
                            long translationEnd = System.currentTimeMillis();
                            SvgLog.debug("a0.e", "Start: " + translationStart);
                            SvgLog.debug("a0.e", "End: " + translationEnd);
                            SvgLog.debug("a0.e", "Time: " + (translationEnd - translationStart));
                            if (((RouteProgressListener) second) != null) {
                                ((RoutePlannerViewModel) second).loadTranslations(translationJson);
                            }
                        }
                    } catch (Exception e) {
                        SvgLog.error("a0.e", "Error opening Translations [" + e.getMessage() + "]");
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
                return;
            // Handles any kind outside 0 to 14: after the argument checks, it only logs that map
            // information was downloaded, and does so only when the handler has an update checker.
            default:
                UpdateResponseHandler updateResponseHandler = (UpdateResponseHandler) first;
                ArrayList arrayList = (ArrayList) second;
                Preconditions2.checkNotNull(updateResponseHandler, "this$0");
                Preconditions2.checkNotNull(arrayList, "$cities");
                MapUpdateChecker updateChecker = updateResponseHandler.checker;
                if (updateChecker != null) {
                    AppLog.debug(updateChecker.tag, "mapInformationDownloaded");
                    return;
                }
                return;
        }
    }
}
