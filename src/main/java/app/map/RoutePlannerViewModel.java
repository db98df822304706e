/*
 * Holds the route planner's state as MutableLiveData: the loaded network index, the from/to
 * selection, the end the next pick fills, the shown journey and the list of journeys.
 * loadNetworkData queues the network, cluster, translation, POI and package loaders, each on its
 * own executor. loadClusterGroups, loadPoiData and loadTranslations parse raw JSON strings into
 * shared singletons and the POI cache. computeRoute runs a Router over the current index, while
 * getMapData hands an offline route calculation to a TaskRunner once both ends are set. Many
 * public methods are aliases that return another method's object.
 */
package app.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.perf.metrics.Trace;

import app.transit.TaggedDelegate;

import app.melvovio.pan.ClusterListener;
import app.melvovio.pan.PoiListener;
import app.melvovio.pan.RouteListener;
import app.melvovio.pan.RouteProgressListener;
import app.melvovio.pan.TranslationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.TaskRunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.RouteHelper;

import app.core.MetroHelper;

import app.shortcuts.BackgroundTask;

import app.util.MapInitTask;
import app.util.MultiHandler;

import perf.PerfTracer;

import cluster.ClusterGroupStore;
import model.ClusterRef;
import journey.Journey;
import app.icons.LineIconProvider;
import app.data.LocaleTransliterator;
import cluster.ModeHeaderFactory;

import transit.routing.MapIndex;
import transit.routing.Router;

import util.log.AppLog;

import app.city.AppCityData;

import app.journey.StationHolder;

import com.melvovio.isubway.app.AppController;

import container.AppContainer;

public final class RoutePlannerViewModel extends ViewModel implements
        PoiListener, RouteProgressListener, TranslationListener, RouteListener, ClusterListener {

    public static final int INVALID_ID = 0;
    public static int DEFAULT_VALUE;
    /** The route loading state that the step-through's close resets. */
    public MutableLiveData routeLoading;
    public boolean ready = false;
    public LineIconProvider routeEngine;
    private MutableLiveData<MapIndex> mapData;
    public String localeCode;
    public MetroHelper poiCache;
    private MutableLiveData<Journey> routeResult;
    public MutableLiveData direction;
    private MutableLiveData<List<Journey>> history;
    private MutableLiveData<RouteSelection> selection;
    public ClusterRef lastStop;
    public MutableLiveData poiLoaded;
    public ClusterGroupStore clusterGroups;
    public LocaleTransliterator translations;
    public TaggedDelegate routeCalculator;
    public MutableLiveData routeError;
    public MutableLiveData loadingState;

    /**
     * Starts a performance trace, then queues a TaskRunner on the default executor only when both
     * ends are set; the trace is stopped on both paths. The selection's value must be non-null
     * here; getSelection starts it as an empty RouteSelection.
     */
    public final void getMapData() {
        Trace trace = PerfTracer.startTrace("calculateOfflineRoute");
        AppLog.debug("c", "calculateOfflineRoute");
        if (this.getSelection().getValue().getFromName() != null
                && this.getSelection().getValue().getToName() != null) {
            AppLog.debugRecorded("c", "calculateOfflineRoute");
            MultiHandler.createDefault().runOnExecutor(new TaskRunner(this, 17));
            trace.stop();
            return;
        }
        AppLog.debug("c", "calculateOfflineRoute cannot calculate a route when there is not a to and from station");
        trace.stop();
    }

    public final void resetSelection() {
        // Replaces rather than mutates the selection, and both writes use setValue, so this must
        // run on the main thread; the direction returns to TO.
        RouteSelection empty = new RouteSelection();
        MutableLiveData selection = this.getSelection();
        selection.setValue(empty);
        MutableLiveData direction = this.getDirection();
        direction.setValue(RouteEnd.TO);
    }

    public final void clearEndpoint(MapViewModel mapViewModel, RouteEnd routeEnd) {
        MutableLiveData action = mapViewModel.getCurrentAction();
        // setValue dispatches to active observers at once, so the map sees ACTION_CLEAR before the
        // selection changes.
        action.setValue(MapAction.ACTION_CLEAR);
        // A fresh object is set so observers receive a new value. Example: from A and to B with
        // RouteEnd.FROM gives from null, to B. Any routeEnd other than TO, null included, clears
        // from.
        RouteSelection updated = new RouteSelection();
        updated.from = this.getSelection().getValue().from;
        updated.to = this.getSelection().getValue().to;
        if (routeEnd == RouteEnd.TO) {
            updated.to = null;
        } else {
            updated.from = null;
        }
        MutableLiveData selection = this.getSelection();
        selection.setValue(updated);
    }

    public final MutableLiveData<List<Journey>> getHistory() {
        if (this.history == null) {
            // Starts as an empty list, not null.
            ArrayList list = new ArrayList();
            this.history = new MutableLiveData(list);
        }
        MutableLiveData mutableLiveData = this.history;
        return mutableLiveData;
    }

    public final MutableLiveData<RouteSelection> getSelection() {
        if (this.selection == null) {
            this.selection = new MutableLiveData(new RouteSelection());
        }
        MutableLiveData selection = this.selection;
        return selection;
    }

    /**
     * Null when the selection or its from end is unset; otherwise the from end's id.
     */
    public final String getFromStationName() {
        if (this.getSelection().getValue() == null) return null;
        RouteSelection sel = this.getSelection().getValue();
        if (sel.from == null) return null;
        RouteSelection sel2 = this.getSelection().getValue();
        return sel2.getFromName();
    }

    /**
     * Null when the selection or its to end is unset; otherwise the to end's id.
     */
    public final String getToStationName() {
        if (this.getSelection().getValue() == null) return null;
        RouteSelection sel = this.getSelection().getValue();
        if (sel.to == null) return null;
        RouteSelection sel2 = this.getSelection().getValue();
        return sel2.getToName();
    }

    public final RouteSelection refreshSelection() {
        // Returns the live selection object itself, not a copy as copyRouteSelection gives. The
        // two assignments write each field back to its own value, and changes made to the result
        // alter the current value without a setValue, so observers are not told.
        RouteSelection curr = this.getSelection().getValue();
        curr.from = this.getSelection().getValue().from;
        curr.to = this.getSelection().getValue().to;
        return curr;
    }

    public final LineIconProvider getRouteEngine() {
        if (this.routeEngine == null) {
            // Takes the shared LineIconProvider instance on first call.
            this.routeEngine = LineIconProvider.getInstance();
        }
        LineIconProvider lineIconProvider = this.routeEngine;
        return lineIconProvider;
    }

    public final MutableLiveData<MapIndex> getMapData2() {
        if (this.mapData == null) {
            this.mapData = new MutableLiveData();
        }
        MutableLiveData result = this.mapData;
        return result;
    }

    public final String getLocaleCode() {
        if (this.localeCode == null) {
            // An unset code becomes an empty string, so callers never receive null.
            this.localeCode = "";
        }
        String str = this.localeCode;
        return str;
    }

    public final MetroHelper getPoiCache() {
        if (this.poiCache == null) {
            this.poiCache = new MetroHelper(18);
        }
        MetroHelper metroHelper = this.poiCache;
        return metroHelper;
    }

    /**
     * Builds a new Router over the current index on every call, so it uses whatever network is
     * loaded at that moment. Any exception, such as a null from or to reaching from.id, is printed
     * and yields null.
     */
    public final Journey computeRoute(ClusterRef from, ClusterRef to) {
        AppLog.debugRecorded("c", "getRoute called");
        try {
            MapIndex index = this.getMapData2().getValue();
            Router router = new Router(index);
            String fromId = from.id;
            String toId = to.id;
            Journey result = RouteHelper.buildJourney(from, to, router.getRoute(fromId, toId));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final MutableLiveData<Journey> getRouteResult() {
        if (this.routeResult == null) {
            this.routeResult = new MutableLiveData();
        }
        MutableLiveData liveData = this.routeResult;
        return liveData;
    }

    public final MutableLiveData getDirection() {
        // No initial value: the direction is null until set, and toggleDirection treats null like
        // TO.
        if (this.direction == null) {
            this.direction = new MutableLiveData();
        }
        MutableLiveData liveData = this.direction;
        return liveData;
    }

    /**
     * Makes sure the shared network, cluster and translation holders exist before queueing their
     * loaders, then queues the POI and package loaders. Each loader gets its own single-thread
     * executor that is shut down right after; shutdown lets the queued task finish but takes no
     * more, and nothing here orders the five loaders among themselves.
     */
    public final void loadNetworkData(Context context) {
        AppCityData.getInstance();
        String networkName = AppCityData.getNetworkName(context);
        AppLog.debug("c", "loadNetwork " + networkName);
        // Each loader runs on its own single-thread executor
        AppCityData.getInstance();
        if (AppCityData.networkData == null) {
            AppCityData.networkData = new AppCityData();
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
        executor.execute(new BackgroundTask(14, context, this));
        executor.shutdown();
        AppCityData.getInstance();
        if (AppCityData.clusterData == null) {
            AppCityData.clusterData = new AppCityData();
        }
        ExecutorService executor1 = Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
        executor1.execute(new BackgroundTask(8, context, this));
        executor1.shutdown();
        AppCityData.getInstance();
        MapInitTask initTask = new MapInitTask(context, this);
        if (AppCityData.translationData == null) {
            AppCityData.translationData = new AppCityData();
        }
        ExecutorService executor2 = Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
        // The translation loader is given a MapInitTask built with this model, not the model
        // itself.
        executor2.execute(new BackgroundTask(10, context, initTask));
        executor2.shutdown();
        // The places (POIs) load beside them; their loader posts poiLoaded.
        ExecutorService executor3 = Executors.newSingleThreadExecutor();
        executor3.execute(new BackgroundTask(13, context, this));
        executor3.shutdown();
        // So does the bundle's package info (the debug screen's "map package info").
        ExecutorService executor4 = Executors.newSingleThreadExecutor();
        executor4.execute(new BackgroundTask(12, context, this));
        executor4.shutdown();
    }

    public final void loadClusterGroups(String raw) {
        // Binds to the shared ClusterGroupStore singleton on first use, creating it if none
        // exists.
        if (this.clusterGroups == null) {
            if (ClusterGroupStore.instance == null) {
                ClusterGroupStore.instance = new ClusterGroupStore();
            }
            this.clusterGroups = ClusterGroupStore.instance;
        }
        ClusterGroupStore groups = this.clusterGroups;

        // Null input leaves the previous groups as they were.
        if (raw != null) {
            AppLog.debug("e", "Cluster Group data ".concat(raw));

            // The map is replaced before parsing, so a JSONException partway through leaves only
            // the groups read so far.
            groups.groups = new HashMap<>();
            try {
                JSONObject root = new JSONObject(raw);
                JSONObject clusterMap = root.optJSONObject("clusters");

                if (clusterMap != null) {
                    Iterator iterator = clusterMap.keys();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        Object obj = clusterMap.opt(key);

                        // Keys whose value is not an array are skipped. Example:
                        // {"clusters":{"K":[{"code":"c","mode":"m","services":[]}]}} gives group K
                        // with one header built from c, m and the empty services array.
                        if (obj instanceof JSONArray) {
                            ArrayList headerList = new ArrayList<>();
                            JSONArray entries = (JSONArray) clusterMap.opt(key);
                            int count = entries.length();

                            for (int i = 0; i < count; i++) {
                                // optString gives an empty string for a missing code or mode, and
                                // optJSONArray gives null for missing services.
                                String code = entries.optJSONObject(i).optString("code");
                                JSONArray annotations = entries.optJSONObject(i).optJSONArray("services");
                                String mode = entries.optJSONObject(i).optString("mode");
                                ModeHeaderFactory header = new ModeHeaderFactory(code, mode, annotations);
                                headerList.add(header);
                            }

                            groups.groups.put(key, headerList);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadPoiData(String raw) {
        AppLog.debug("c", "poi data loaded [" + raw + ']');
        try {
            MetroHelper helper = getPoiCache();

            if (raw != null) {
                JSONObject json = new JSONObject(raw);
                boolean hasPois = json.has("pois");

                // Only JSON with a pois key replaces the cache's data; otherwise the earlier data
                // stays.
                if (hasPois) {
                    AppLog.debug((String) helper.primary, "poi data set");
                    helper.secondary = json;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // poiLoaded is posted true even when the input was null or failed to parse; postValue lets
        // this run on a loader thread.
        if (this.poiLoaded == null) {
            MutableLiveData liveData = new MutableLiveData(Boolean.FALSE);
            this.poiLoaded = liveData;
        }
        MutableLiveData loaded = this.poiLoaded;
        loaded.postValue(true);
    }

    public final void loadTranslations(String raw) {
        if (this.translations == null) {
            this.translations = LocaleTransliterator.getInstance();
        }
        LocaleTransliterator trans = this.translations;
        AppLog.debug("i", "translation start loading into memory ");
        if (raw != null) {
            try {
                JSONObject json = new JSONObject(raw);
                // getString throws when secondary is missing; the catch then logs, and nothing
                // below is stored.
                String secondary = json.getString("secondary");
                AppLog.debug("i", "secondary = " + secondary);
                // The length only chooses what gets logged; a code of any length is stored below.
                if (secondary != null && secondary.length() == 3) {
                    AppLog.debug("i", "3 digit secondary code is ".concat(secondary));
                    AppLog.debug("i", "current locale is " + Locale.getDefault().getISO3Language());
                } else if (secondary != null && secondary.length() == 2) {
                    AppLog.debug("i", "2 digit secondary code is ".concat(secondary));
                    AppLog.debug("i", "current locale is " + Locale.getDefault().getLanguage());
                }
                trans.secondaryCode = secondary;
                // Without a translations key, the previous translations map stays in place.
                if (json.has("translations")) {
                    AppLog.debug("i", "reading translations");
                    JSONObject entries = json.getJSONObject("translations");
                    trans.translations = new HashMap<>();
                    Iterator iterator = entries.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        trans.translations.put(key, entries.getString(key));
                    }
                } else {
                    AppLog.debug("i", "no translations provided");
                }
            } catch (Exception e) {
                AppLog.error("i", "exception reading translations");
                e.printStackTrace();
            }
        }
        AppLog.debug("i", "translation loaded into memory");
    }

    // Swap 'from' and 'to' selection, or toggle the direction individually
    public final void toggleDirection() {
        // With an end unset, only the direction flips: to A with from unset and direction TO
        // becomes FROM, and a null direction also becomes FROM. With both ends set, A to B becomes
        // B to A in a new selection, and the direction is left alone.
        if (getSelection().getValue().from == null || getSelection().getValue().to == null) {
            boolean isFrom = (getDirection().getValue() == RouteEnd.FROM);
            if (isFrom) {
                getDirection().setValue(RouteEnd.TO);
            } else {
                getDirection().setValue(RouteEnd.FROM);
            }
        } else {
            RouteSelection swapped = new RouteSelection();
            swapped.to = getSelection().getValue().from;
            swapped.from = getSelection().getValue().to;
            getSelection().setValue(swapped);
        }
    }

    /** The loaded network, as the map and the route screens name it. */
    public final MutableLiveData<MapIndex> getMapIndex() {
        // Same object as getMapData2, which starts with no value.
        return getMapData2();
    }

    public final MutableLiveData getRouteSelection() {
        return getSelection();
    }

    /** The end that the next station pick fills. */
    public final MutableLiveData getFromOrTo() {
        // Same object as getDirection, as is getActiveEnd.
        return getDirection();
    }

    public final MutableLiveData getActiveEnd() {
        return getDirection();
    }

    /** The journey shown. */
    public final MutableLiveData getSelected() {
        // Same object as getRouteResult, which starts with no value.
        return getRouteResult();
    }

    /** The journeys found. */
    public final MutableLiveData getRoutes() {
        // Same object as getHistory, starting as an empty list.
        return getHistory();
    }

    public final String getFromStation() {
        return getFromStationName();
    }

    public final String getToStation() {
        return getToStationName();
    }

    /** A new selection with the current ends, to change and set as the selection. */
    public final RouteSelection copyRouteSelection() {
        // Unlike refreshSelection, this returns a separate object; a null current value gives an
        // empty selection.
        RouteSelection copy = new RouteSelection();
        RouteSelection current = getSelection().getValue();
        if (current != null) {
            copy.from = current.from;
            copy.to = current.to;
        }
        return copy;
    }

    public final void clearFromOrTo(MapViewModel mapViewModel, RouteEnd routeEnd) {
        clearEndpoint(mapViewModel, routeEnd);
    }

    /** The station card was closed: both ends are cleared. */
    public final void clearStation() {
        resetSelection();
    }

    /** The swap button: the two ends change places (or, with one end unset, the end to fill). */
    public final void swapRouteStations(Context context) {
        AppLog.debug("c", "swapRouteStations");
        toggleDirection();
    }

    /** A tap on an end's name in the route title: the search opens to pick that end anew. */
    public final void showAutoCompleteFields(StationHolder end) {
        // Any end other than STATION_FROM, null included, selects TO; the app controller then
        // refreshes the route view.
        getDirection().setValue(end == StationHolder.STATION_FROM ? RouteEnd.FROM : RouteEnd.TO);
        ((AppController) AppContainer.instance.controller).refreshRouteView();
    }

    /** Works the route out again for the current ends. */
    public final void refreshRoute() {
        // Goes through getMapData, so nothing is queued unless both ends are set.
        getMapData();
    }

    /** The failure card's offline link: the bundled network is loaded again and the route worked out. */
    public final void loadOfflineNetworkData(Context context) {
        loadNetworkData(context);
        // refreshRoute runs as soon as the loaders are queued, not after they finish.
        refreshRoute();
    }

    /** The quickest journey between two ends on the loaded network; null when there is none. */
    public final Journey getQuickestRoute(ClusterRef from, ClusterRef to) {
        // Same as computeRoute, so any failure comes back as null rather than an exception.
        return computeRoute(from, to);
    }

    /** The POIs of the bundle's POI file. */
    public final MetroHelper getPoiStore() {
        return getPoiCache();
    }

    public final void loadPois(String raw) {
        loadPoiData(raw);
    }

    /** The map finished loading: the network it shows is loaded. */
    public final void load(Context context) {
        loadNetworkData(context);
    }

    /** The network loaded before: set when this view model outlives a recreated map (a config change). */
    public final MutableLiveData<MapIndex> getSavedState() {
        // Same object as getMapData2 and getMapIndex.
        return getMapData2();
    }
}
