/*
 * Shared observable state for the home screen's map, sheets and overlays. Most of it is held in
 * MutableLiveData that a getter creates on first call and returns unchanged after. Many getters
 * are aliases that return another getter's object, so several names share one value, and a write
 * through any of them reaches every observer of the others. A few getters also start work on first
 * call: isAdReady registers this model with AdManager, and getNearbyStations queues a background
 * load. Initial values set with setValue rather than through the constructor need that first call
 * on the main thread.
 */
package app.map;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import app.callbacks.PurchaseTask;

import app.shortcuts.BackgroundTask;

import app.util.MultiHandler;

import app.interaction.InteractionController;

import com.melvovio.isubway.advertising.AdvertisingTag;
import com.melvovio.isubway.advertising.AdManager;

import transit.routing.MapIndex;

import util.log.AppLog;

import org.json.JSONObject;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melvovio.isubway.app.HomeActivity;

public final class MapViewModel extends ViewModel implements AdvertisingTag {
    public static final int NO_SELECTION = 0;
    public static int DEFAULT_VALUE;
    /** The step-through sheet's slide offset and state, created by the sheet's callback. */
    public MutableLiveData<Float> sheetOffset;
    public MutableLiveData<Integer> sheetState;
    /** The route and station sheets' half-expanded heights, worked out from the screen's height. */
    public MutableLiveData<Integer> routeHalfExpandedHeight;
    public MutableLiveData<Integer> stationHalfExpandedHeight;
    /** The number of steps of the step-through. */
    public MutableLiveData<Integer> stepCount;
    /** True while the shortcuts list is being edited. */
    public MutableLiveData<Boolean> editMode;
    public final InteractionController viewBinder;
    /**
     * Created by isAdReady; it starts false, or is set true at once when ads are removed.
     */
    public MutableLiveData adReady;
    private MutableLiveData<Integer> activeRequests;
    private MutableLiveData selectedStation;
    private MutableLiveData<Boolean> isTracking;
    private MutableLiveData currentAction;
    private MutableLiveData<Integer> zoomStep;
    private MutableLiveData<Integer> badgeCount;
    private MutableLiveData<Integer> selectedIndex;
    private MutableLiveData<Integer> stationCount;
    private MutableLiveData searchQuery;
    private MutableLiveData<Integer> resultCount;
    private MutableLiveData lastRoute;
    private MutableLiveData<Integer> visibleStations;
    public MutableLiveData nearbyStations;
    private MutableLiveData locationState;
    private MutableLiveData<Float> overlayAlpha;
    public MutableLiveData tabs;
    private MutableLiveData<Integer> viewMode;
    private MutableLiveData<Float> heading;
    private MutableLiveData<Integer> pollIntervalSeconds;
    private MutableLiveData<JSONObject> configJson;
    private MutableLiveData<Float> currentZoom;
    private MutableLiveData<Integer> selectedTab;
    private MutableLiveData<Integer> poiCount;
    public MutableLiveData progressHolder;
    private MutableLiveData lastQuery;
    private MutableLiveData<Integer> scrollOffset;
    private MutableLiveData<Boolean> isFirstLaunch;
    private MutableLiveData<Boolean> isOffline;
    private MutableLiveData<Float> markerAlpha;
    private MutableLiveData currentRoute;
    private MutableLiveData<Integer> clusterThreshold;
    public MutableLiveData queryHolder;
    public MutableLiveData stations;
    private MutableLiveData<Integer> pageIndex;
    private MutableLiveData<Integer> progress;
    private MutableLiveData<Integer> tapCount;
    private MutableLiveData<Integer> retryCount;
    private MutableLiveData<String> mapType;
    public MutableLiveData pollHolder;
    private MutableLiveData<Integer> pendingRequests;
    private MutableLiveData<Integer> zoomLevel;
    private MutableLiveData<Boolean> isNavigating;
    public MutableLiveData tapHolder;
    private MutableLiveData<Boolean> isLoading;

    public MapViewModel() {
        new InteractionController(this);
        InteractionController init = new InteractionController(this);
        // viewBinder is the only field given a value at construction; every LiveData is created
        // later by its getter.
        this.viewBinder = init;
    }

    public final MutableLiveData<Integer> getClusterThreshold() {
        // Starts at 5; the null check makes the first call create the object, and later calls
        // return that same object.
        if (this.clusterThreshold == null) {
            MutableLiveData liveData = new MutableLiveData(5);
            this.clusterThreshold = liveData;
        }
        MutableLiveData it = this.clusterThreshold;
        return it;
    }

    public final MutableLiveData getLastRoute() {
        if (this.lastRoute == null) {
            // No initial value: observers receive nothing and getValue returns null until
            // something sets it.
            this.lastRoute = new MutableLiveData();
        }
        MutableLiveData it = this.lastRoute;
        return it;
    }

    /**
     * getStationSheetMaxOffset returns this same object.
     */
    public final MutableLiveData<Float> getMarkerAlpha() {
        if (this.markerAlpha != null) {
            MutableLiveData it = this.markerAlpha;
            return it;
        }
        // Unlike most getters, the initial 0.4 is set with setValue after construction, so the
        // first call must run on the main thread, where LiveData allows setValue.
        MutableLiveData liveData = new MutableLiveData();
        this.markerAlpha = liveData;
        liveData.setValue(0.4f);
        MutableLiveData it = this.markerAlpha;
        return it;
    }

    public final MutableLiveData<Integer> getSelectedTab() {
        if (this.selectedTab == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.selectedTab = liveData;
        }
        MutableLiveData it = this.selectedTab;
        return it;
    }

    public final MutableLiveData<Float> getCurrentZoom() {
        if (this.currentZoom == null) {
            // Starts at 0.
            Float value = 0.0F;
            MutableLiveData liveData = new MutableLiveData(value);
            this.currentZoom = liveData;
        }
        MutableLiveData it = this.currentZoom;
        return it;
    }

    public final MutableLiveData<Integer> getZoomStep() {
        if (this.zoomStep == null) {
            // Starts at 5.
            Integer value = 5;
            MutableLiveData liveData = new MutableLiveData(value);
            this.zoomStep = liveData;
        }
        MutableLiveData it = this.zoomStep;
        return it;
    }

    public final MutableLiveData<Integer> getPoiCount() {
        if (this.poiCount == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.poiCount = liveData;
        }
        MutableLiveData it = this.poiCount;
        return it;
    }

    public final MutableLiveData<Integer> getStationCount() {
        if (this.stationCount == null) {
            // Starts at 0 via setValue, so the first call must run on the main thread.
            MutableLiveData liveData = new MutableLiveData();
            this.stationCount = liveData;
            Integer value = 0;
            liveData.setValue(value);
        }
        MutableLiveData it = this.stationCount;
        return it;
    }

    public final MutableLiveData<Integer> getVisibleStations() {
        if (this.visibleStations == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.visibleStations = liveData;
        }
        MutableLiveData it = this.visibleStations;
        return it;
    }

    public final MutableLiveData<Integer> getPendingRequests() {
        if (this.pendingRequests == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.pendingRequests = liveData;
        }
        MutableLiveData it = this.pendingRequests;
        return it;
    }

    public final MutableLiveData<Integer> getActiveRequests() {
        if (this.activeRequests == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.activeRequests = liveData;
        }
        MutableLiveData it = this.activeRequests;
        return it;
    }

    public final MutableLiveData<Boolean> isNavigating() {
        if (this.isNavigating == null) {
            Boolean value = false;
            MutableLiveData liveData = new MutableLiveData(value);
            this.isNavigating = liveData;
        }
        MutableLiveData it = this.isNavigating;
        return it;
    }

    public final MutableLiveData getCurrentRoute() {
        if (this.currentRoute == null) {
            this.currentRoute = new MutableLiveData();
        }
        MutableLiveData it = this.currentRoute;
        return it;
    }

    public final MutableLiveData<Boolean> isLoading() {
        if (this.isLoading == null) {
            // Starts false.
            Boolean value = false;
            MutableLiveData liveData = new MutableLiveData(value);
            this.isLoading = liveData;
        }
        MutableLiveData it = this.isLoading;
        return it;
    }

    public final MutableLiveData getLocationState() {
        if (this.locationState == null) {
            // Starts at UNKNOWN; LocationSettingsListener sets FAILED on this object.
            MutableLiveData liveData = new MutableLiveData(LocationState.UNKNOWN);
            this.locationState = liveData;
        }
        MutableLiveData it = this.locationState;
        return it;
    }

    /**
     * Hands the work to the default MultiHandler executor as a PurchaseTask carrying this model,
     * the context, the network index and both ends.
     */
    public final void requestRoute(Context context, MapIndex cityData, String origin, String destination) {
        MultiHandler.createDefault().runOnExecutor(new PurchaseTask(
                this, context, cityData, origin, destination, 3));
    }

    public final MutableLiveData<String> getMapType() {
        if (this.mapType == null) {
            // Starts at "map".
            this.mapType = new MutableLiveData("map");
        }
        MutableLiveData it = this.mapType;
        return it;
    }

    public final MutableLiveData<Integer> getSearchIndex() {
        if (this.searchIndex == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.searchIndex = liveData;
        }
        MutableLiveData it = this.searchIndex;
        return it;
    }

    private MutableLiveData<Integer> searchIndex;

    public final MutableLiveData<JSONObject> getConfigJson() {
        if (this.configJson == null) {
            // Starts with an empty JSONObject, so getValue is non-null until something sets null.
            JSONObject value = new JSONObject();
            MutableLiveData liveData = new MutableLiveData(value);
            this.configJson = liveData;
        }
        MutableLiveData it = this.configJson;
        return it;
    }

    public final MutableLiveData<Integer> getResultCount() {
        if (this.resultCount == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.resultCount = liveData;
        }
        MutableLiveData it = this.resultCount;
        return it;
    }

    public final MutableLiveData<Integer> getSelectedIndex() {
        if (this.selectedIndex == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.selectedIndex = liveData;
        }
        MutableLiveData it = this.selectedIndex;
        return it;
    }

    /**
     * getMigrationState and getAdSetupComplete return this same object, so whichever of the three
     * is called first does the registration below.
     */
    public final MutableLiveData isAdReady() {
        if (this.adReady == null) {
            Boolean value = false;
            MutableLiveData liveData = new MutableLiveData(value);
            this.adReady = liveData;
            // Only the first call gets here. When ads are not removed, this model is stored as
            // AdManager.interstitialAd; otherwise the flag goes true at once via setValue, which
            // needs the main thread.
            if (!AdManager.adsRemoved) {
                AppLog.debug("d", "listenForReady");
                AdManager.interstitialAd = this;
            } else {
                MutableLiveData it = this.adReady;
                it.setValue(true);
            }
        }
        MutableLiveData it = this.adReady;
        return it;
    }

    public final MutableLiveData<Integer> getTapCount() {
        if (this.tapCount == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.tapCount = liveData;
        }
        MutableLiveData it = this.tapCount;
        return it;
    }

    public final MutableLiveData<Integer> getScrollOffset() {
        if (this.scrollOffset == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.scrollOffset = liveData;
        }
        MutableLiveData it = this.scrollOffset;
        return it;
    }

    public final MutableLiveData getSearchQuery() {
        if (this.searchQuery == null) {
            this.searchQuery = new MutableLiveData();
        }
        MutableLiveData it = this.searchQuery;
        return it;
    }

    public final MutableLiveData getLastQuery() {
        if (this.lastQuery == null) {
            this.lastQuery = new MutableLiveData();
        }
        MutableLiveData it = this.lastQuery;
        return it;
    }

    public final MutableLiveData getCurrentAction() {
        if (this.currentAction == null) {
            // Starts at UNDEFINED; the route planner's clearEndpoint sets ACTION_CLEAR on this
            // object.
            MutableLiveData liveData = new MutableLiveData(MapAction.UNDEFINED);
            this.currentAction = liveData;
        }
        MutableLiveData it = this.currentAction;
        return it;
    }

    public final MutableLiveData<Boolean> isFirstLaunch() {
        if (this.isFirstLaunch == null) {
            Boolean value = false;
            MutableLiveData liveData = new MutableLiveData(value);
            this.isFirstLaunch = liveData;
        }
        MutableLiveData it = this.isFirstLaunch;
        return it;
    }

    /**
     * Whether onboarding shows over the map; completing onboarding sets it to false.
     */
    public final MutableLiveData getOnboardingVisible() {
        if (this.onboardingVisible == null) {
            // The field is public, so it can also be assigned directly; this getter fills it only
            // while it is still null.
            this.onboardingVisible = new MutableLiveData(Boolean.FALSE);
        }
        return this.onboardingVisible;
    }

    public MutableLiveData onboardingVisible;

    public final MutableLiveData<Integer> getPageIndex() {
        if (this.pageIndex == null) {
            // Starts at 0 via setValue, so the first call must run on the main thread.
            MutableLiveData liveData = new MutableLiveData();
            this.pageIndex = liveData;
            Integer value = 0;
            liveData.setValue(value);
        }
        MutableLiveData it = this.pageIndex;
        return it;
    }

    public final MutableLiveData<Integer> getRetryCount() {
        if (this.retryCount == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.retryCount = liveData;
        }
        MutableLiveData it = this.retryCount;
        return it;
    }

    public final MutableLiveData<String> getSelectedStation() {
        if (this.selectedStation == null) {
            // Typed as String but created without an initial value; it holds null until set.
            this.selectedStation = new MutableLiveData();
        }
        MutableLiveData it = this.selectedStation;
        return it;
    }

    public final MutableLiveData<Boolean> isTracking() {
        if (this.isTracking == null) {
            Boolean value = false;
            MutableLiveData liveData = new MutableLiveData(value);
            this.isTracking = liveData;
        }
        MutableLiveData it = this.isTracking;
        return it;
    }

    public final MutableLiveData<Integer> getBadgeCount() {
        if (this.badgeCount == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.badgeCount = liveData;
        }
        MutableLiveData it = this.badgeCount;
        return it;
    }

    public final MutableLiveData getNearbyStations(Context context) {
        // The first call seeds an empty list and queues a BackgroundTask with this model and the
        // context; later calls ignore the context and queue nothing.
        if (this.nearbyStations == null) {
            ArrayList value = new ArrayList();
            MutableLiveData liveData = new MutableLiveData(value);
            this.nearbyStations = liveData;
            MultiHandler.createDefault().runOnExecutor(new BackgroundTask(1, this, context));
        }
        MutableLiveData it = this.nearbyStations;
        return it;
    }

    public final MutableLiveData<Float> getOverlayAlpha() {
        if (this.overlayAlpha == null) {
            // Starts at 0.4.
            Float value = 0.4f;
            MutableLiveData liveData = new MutableLiveData(value);
            this.overlayAlpha = liveData;
        }
        MutableLiveData it = this.overlayAlpha;
        return it;
    }

    public final MutableLiveData<Integer> getViewMode() {
        if (this.viewMode == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.viewMode = liveData;
        }
        MutableLiveData it = this.viewMode;
        return it;
    }

    public final MutableLiveData<Float> getHeading() {
        // Starts at 0.
        if (this.heading == null) {
            Float value = 0.0F;
            MutableLiveData liveData = new MutableLiveData(value);
            this.heading = liveData;
        }
        MutableLiveData it = this.heading;
        return it;
    }

    public final MutableLiveData<Integer> getPollIntervalSeconds() {
        if (this.pollIntervalSeconds == null) {
            Integer value = 5;
            MutableLiveData liveData = new MutableLiveData(value);
            this.pollIntervalSeconds = liveData;
        }
        MutableLiveData it = this.pollIntervalSeconds;
        return it;
    }

    public final MutableLiveData<Integer> getProgress() {
        if (this.progress == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.progress = liveData;
        }
        MutableLiveData it = this.progress;
        return it;
    }

    public final MutableLiveData<Boolean> isOffline() {
        if (this.isOffline == null) {
            Boolean value = false;
            MutableLiveData liveData = new MutableLiveData(value);
            this.isOffline = liveData;
        }
        MutableLiveData it = this.isOffline;
        return it;
    }

    public final MutableLiveData<Integer> getZoomLevel() {
        if (this.zoomLevel == null) {
            Integer value = 0;
            MutableLiveData liveData = new MutableLiveData(value);
            this.zoomLevel = liveData;
        }
        MutableLiveData it = this.zoomLevel;
        return it;
    }

    /** The tag of the panel shown over the map; null or "map" while the map itself is shown. */
    public final MutableLiveData getActiveFragment() {
        // Returns the map type LiveData itself, so this panel tag and getMapType share one value
        // that starts at "map".
        return getMapType();
    }

    /** The status bar's height in pixels. */
    public final MutableLiveData<Integer> getStatusBarHeight() {
        // Same object as getStationCount, starting at 0: writing a height here changes what
        // observers of getStationCount see, and the reverse.
        return getStationCount();
    }

    public final MutableLiveData getMapAction() {
        // Same object as getCurrentAction and getAdStatus.
        return getCurrentAction();
    }

    /** The home screen that this model's map and sheets belong to. */
    public HomeActivity activity;

    public final void bindActivity(HomeActivity activity) {
        // The reference is replaced before any observer is added; binding null only drops the
        // reference.
        this.activity = activity;
        if (activity != null) {
            activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                // The identity check stops an older activity's ON_DESTROY from clearing a newer
                // activity bound after it.
                if (event == Lifecycle.Event.ON_DESTROY && this.activity == activity) {
                    this.activity = null;
                }
            });
        }
    }

    /** The navigation bar's height in pixels. */
    public final MutableLiveData<Integer> getNavigationBarHeight() {
        if (this.navigationBarHeight == null) {
            // Starts at 0; getRouteOverlay, getNavigationHeight and getSecondaryValue return this
            // same object.
            this.navigationBarHeight = new MutableLiveData(0);
        }
        return this.navigationBarHeight;
    }

    private MutableLiveData<Integer> navigationBarHeight;

    /** The soft keyboard's height in pixels; 0 while it is hidden. */
    public final MutableLiveData<Integer> getKeyboardHeight() {
        if (this.keyboardHeight == null) {
            this.keyboardHeight = new MutableLiveData(0);
        }
        return this.keyboardHeight;
    }

    private MutableLiveData<Integer> keyboardHeight;

    /** A state that the station sheet is asked to take. */
    public final MutableLiveData<Integer> getSelectedStationId() {
        if (this.stationSheetRequest == null) {
            // Backs getSelectedStationId; it has no initial value, so observers receive nothing
            // until a state is requested.
            this.stationSheetRequest = new MutableLiveData<>();
        }
        return this.stationSheetRequest;
    }

    private MutableLiveData<Integer> stationSheetRequest;

    /** A state that the route sheet is asked to take. */
    public final MutableLiveData<Integer> getExitFullscreenVisible() {
        if (this.routeSheetRequest == null) {
            // Backs getExitFullscreenVisible; it has no initial value, so observers receive
            // nothing until a state is requested.
            this.routeSheetRequest = new MutableLiveData<>();
        }
        return this.routeSheetRequest;
    }

    private MutableLiveData<Integer> routeSheetRequest;

    /** A state that the step-through sheet is asked to take. */
    public final MutableLiveData<Integer> getMapLoaded() {
        if (this.stepThroughSheetRequest == null) {
            // Backs getMapLoaded; it has no initial value, so observers receive nothing until a
            // state is requested.
            this.stepThroughSheetRequest = new MutableLiveData<>();
        }
        return this.stepThroughSheetRequest;
    }

    private MutableLiveData<Integer> stepThroughSheetRequest;

    /** Raised when onboarding is to show over the map; lowered once it has been shown. */
    public final MutableLiveData getShouldShowAds() {
        // Same object as getOnboardingVisible, starting false.
        return getOnboardingVisible();
    }

    /** Whether the ad setup is complete. */
    public final MutableLiveData getMigrationState() {
        // Same object as isAdReady, so a first call here does the AdManager registration described
        // there.
        return isAdReady();
    }

    /** The user's location state, which the splash controller observes (LiveDataObserver 21). */
    public final MutableLiveData getSplashProgress() {
        // Same object as getLocationState, starting at UNKNOWN.
        return getLocationState();
    }

    /** The station sheet's slide offset. */
    public final MutableLiveData<Float> getDestinationStation() {
        // Same object as getCurrentZoom, starting at 0.
        return getCurrentZoom();
    }

    /** The station sheet's state. */
    public final MutableLiveData<Integer> getStationSheetState() {
        // Same object as getZoomStep, starting at 5.
        return getZoomStep();
    }

    /** The route sheet's slide offset. */
    public final MutableLiveData getGeoMapMode() {
        // Same object as getHeading, starting at 0.
        return getHeading();
    }

    /** The station sheet's half-expanded ratio. */
    public final MutableLiveData<Float> getStationSheetMaxOffset() {
        // Same object as getMarkerAlpha, starting at 0.4; if this is the first call, it sets that
        // value with setValue and must run on the main thread.
        return getMarkerAlpha();
    }

    /** The route sheet's half-expanded ratio. */
    public final MutableLiveData getDrawerRequest() {
        // Same object as getOverlayAlpha, starting at 0.4.
        return getOverlayAlpha();
    }

    /** The navigation bar's height in pixels. */
    public final MutableLiveData<Integer> getRouteOverlay() {
        // Same object as getNavigationBarHeight, starting at 0.
        return getNavigationBarHeight();
    }

    /** The action that the map is asked to run. */
    public final MutableLiveData getAdStatus() {
        // Same object as getCurrentAction and getMapAction, starting at UNDEFINED.
        return getCurrentAction();
    }

    /** The point the map is to centre on. */
    public final MutableLiveData getMapFocus() {
        if (this.mapFocus == null) {
            // No initial value; observers receive a point only once one is set.
            this.mapFocus = new MutableLiveData();
        }
        return this.mapFocus;
    }

    private MutableLiveData mapFocus;

    /** Flipped to ask the map to redraw its route without moving the camera (after a swap). */
    public final MutableLiveData<Boolean> getQuietRedraw() {
        if (this.quietRedraw == null) {
            this.quietRedraw = new MutableLiveData<>(Boolean.FALSE);
        }
        return this.quietRedraw;
    }

    private MutableLiveData<Boolean> quietRedraw;

    public final void toggleQuietRedraw() {
        // A null value counts as false, so the first toggle gives true and the next false. It
        // reads through getQuietRedraw on each call, and setValue means it must run on the main
        // thread.
        getQuietRedraw().setValue(!Boolean.TRUE.equals(getQuietRedraw().getValue()));
    }

    private MutableLiveData<Integer> adHeight;
    private MutableLiveData<Integer> adBannerHeight;
    private MutableLiveData<Integer> containerHeight;
    private MutableLiveData<Integer> panelHeight;
    private MutableLiveData<Float> routeSheetRatio;

    /** The height of the ad shown over the map; 0 while there is none. */
    public final MutableLiveData<Integer> getAdHeight() {
        if (this.adHeight == null) {
            // Starts at 0, as do the banner, container and panel heights below.
            this.adHeight = new MutableLiveData<>(0);
        }
        return this.adHeight;
    }

    public final MutableLiveData<Integer> getAdBannerHeight() {
        if (this.adBannerHeight == null) {
            this.adBannerHeight = new MutableLiveData<>(0);
        }
        return this.adBannerHeight;
    }

    /** The home screen's content height, published on every layout. */
    public final MutableLiveData<Integer> getContainerHeight() {
        if (this.containerHeight == null) {
            this.containerHeight = new MutableLiveData<>(0);
        }
        return this.containerHeight;
    }

    public final MutableLiveData<Integer> getPanelHeight() {
        if (this.panelHeight == null) {
            this.panelHeight = new MutableLiveData<>(0);
        }
        return this.panelHeight;
    }

    /** The share of the screen the half-expanded route sheet takes (route_sheet_default_ratio). */
    public final MutableLiveData<Float> getRouteSheetRatio() {
        if (this.routeSheetRatio == null) {
            // Starts at 0.5, unlike the 0.4 starting value of getStationSheetMaxOffset and
            // getDrawerRequest.
            this.routeSheetRatio = new MutableLiveData<>(0.5f);
        }
        return this.routeSheetRatio;
    }

    /** Whether the ad setup is complete: the ready flag that AdManager raises. */
    public final MutableLiveData<Boolean> getAdSetupComplete() {
        // Same object as isAdReady and getMigrationState.
        return isAdReady();
    }

    /** After the splash: a true loading flag shows the pending prompt. */
    public final MutableLiveData<Boolean> getPostSplashState() {
        // Same object as isLoading, starting false.
        return isLoading();
    }

    /** After the splash: each step-through step, for its tooltip. */
    public final MutableLiveData<JSONObject> getPostSplashUpdates() {
        // Same object as getCurrentStep, and so as getConfigJson.
        return getCurrentStep();
    }

    /** The step of the journey that the step-through shows: the map state it sets (getConfigJson). */
    public final MutableLiveData<JSONObject> getCurrentStep() {
        // Same object as getConfigJson, starting with an empty JSONObject.
        return getConfigJson();
    }

    /** Whether the map has been loaded. */
    public final MutableLiveData<Boolean> getMapData() {
        if (this.mapLoaded == null) {
            // Backs getMapData and starts false; it is a different object from the sheet request
            // that getMapLoaded returns.
            this.mapLoaded = new MutableLiveData<>(Boolean.FALSE);
        }
        return this.mapLoaded;
    }

    private MutableLiveData<Boolean> mapLoaded;

    public final MutableLiveData<Integer> getNavigationHeight() {
        // Same object as getNavigationBarHeight.
        return getNavigationBarHeight();
    }

    /** The panel shown over the map, as the map's clear handler names it. */
    public final MutableLiveData getSelectedBottomNavigationItem() {
        // Goes through getActiveFragment to the map type LiveData, starting at "map".
        return getActiveFragment();
    }

    private MutableLiveData<String> navigationState;

    /** The step-through navigation's state; emptied when a restored map leaves step-through. */
    public final MutableLiveData<String> getNavigationState() {
        if (this.navigationState == null) {
            // No initial value; it holds null until a state is set.
            this.navigationState = new MutableLiveData<>();
        }
        return this.navigationState;
    }

    private MutableLiveData<Boolean> debugFlag;

    /** Whether the map shows its debug drawing; the debug menu toggles it. */
    public final MutableLiveData<Boolean> getDebugFlag() {
        if (this.debugFlag == null) {
            // Starts false.
            this.debugFlag = new MutableLiveData<>(Boolean.FALSE);
        }
        return this.debugFlag;
    }

    /** The status and navigation bar heights, as the debug menu's migration item names them. */
    public final MutableLiveData<Integer> getPrimaryValue() {
        // Same object as getStatusBarHeight, and so as getStationCount.
        return getStatusBarHeight();
    }

    public final MutableLiveData<Integer> getSecondaryValue() {
        // Same object as getNavigationBarHeight.
        return getNavigationBarHeight();
    }
}
