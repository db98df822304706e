package app.map.station;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.perf.metrics.Trace;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.interaction.MarkerIconFactory;
import app.map.MapAction;
import app.map.MapViewModel;
import app.map.RouteEnd;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;
import app.mapdata.MapLoadListener;
import app.melvovio.pan.StationMarker;
import journey.Journey;
import model.ClusterRef;
import app.shortcuts.BackgroundTask;
import perf.PerfTracer;
import util.log.AppLog;

/**
 * The schematic map: shows the installed bundle's map in the map view, the route's ends as
 * markers and the route found, and turns the map view's station taps and locates into the route
 * selection (StationActionRunnable).
 */
public final class MapFragment extends Fragment implements MapLoadListener {
    private static final String TAG = "i0";

    public MelvovioMapView mapView;
    public MapViewModel mainViewModel;
    public RoutePlannerViewModel routeViewModel;
    /** The route planner, as the map view's route callbacks name it. */
    public RoutePlannerViewModel network;
    /** The role of each station that the map view will report as located. */
    public final HashMap<String, StationRole> stationRoles = new HashMap<>();
    /** The zoom that locating a station uses; 0 takes the network's default zoom. */
    public float locateZoom;
    /** Set while locating a station must not move the map. */
    public boolean locateDisabled;
    /** The same view models and map view, as the map's load and clear handlers (TaskRunnable) name them. */
    public MapViewModel homeViewModel;
    public RoutePlannerViewModel mapViewModel;
    public MelvovioMapView mapController;
    /** Times the map's loading; stopped when the map page reports it loaded. */
    public Trace loadTrace;
    /** Whether the map shows a route between both ends. */
    public boolean hasRoute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MelvovioMapView(requireContext());
        mapView.setId(R.id.map_view);
        mapView.actionListener = this;
        mapView.markerTapListener = this;
        mapView.scrollListener = this;
        mapView.pinchListener = this;
        mapView.loadListener = this;
        mapController = mapView;
        loadTrace = PerfTracer.startTrace("map_load");
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mainViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        routeViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
        network = routeViewModel;
        homeViewModel = mainViewModel;
        mapViewModel = routeViewModel;
        routeViewModel.getRouteSelection().observe(getViewLifecycleOwner(), selection -> showSelection((RouteSelection) selection));
        routeViewModel.getRouteResult().observe(getViewLifecycleOwner(), journey -> showJourney(journey));
        mainViewModel.getCurrentStep().observe(getViewLifecycleOwner(), step -> showStep(step));
        loadMap();
    }

    /** Reads the bundle's map off the main thread (the map loader, BackgroundTask 9) and hands it to the map view. */
    public void loadMap() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundTask(9, requireContext().getApplicationContext(), this));
        executor.shutdown();
    }

    @Override
    public void onMapLoadedFromFile(String mapJson) {
        new Handler(Looper.getMainLooper()).post(() -> onMapLoaded(mapJson));
    }

    private void onMapLoaded(String svg) {
        if (mapView == null || getContext() == null) {
            return;
        }
        // The page reports its load complete (TaskRunnable 15): the network loads and the ends are placed.
        mapView.loadMap(svg);
    }

    /** The map can show markers: the ends chosen so far are placed. */
    public void onMapReady() {
        mainViewModel.getMapData().setValue(Boolean.TRUE);
        showSelection((RouteSelection) routeViewModel.getRouteSelection().getValue());
    }

    /** The map view was recreated (a config change): the saved ends and route are shown again. */
    public void restoreRoute() {
        RouteSelection selection = (RouteSelection) routeViewModel.getRouteSelection().getValue();
        hasRoute = selection != null && selection.from != null && selection.to != null;
        showSelection(selection);
    }

    /** The route's ends are located on the map, which draws their markers through the map view. */
    public void showSelection(RouteSelection selection) {
        if (mapView == null || mapView.stations.isEmpty()) {
            return;
        }
        ClusterRef from = selection == null ? null : selection.from;
        ClusterRef to = selection == null ? null : selection.to;
        placeEnd(from, true);
        placeEnd(to, false);
        if (from == null || to == null) {
            mapView.showRoute(new ArrayList<>());
            mapView.clearInterchangeMarkers();
        }
    }

    private void placeEnd(ClusterRef end, boolean isFrom) {
        StationMarker station = end == null ? null : mapView.stations.get(end.id);
        if (station == null) {
            if (isFrom) {
                mapView.removeFromMarker();
            } else {
                mapView.removeToMarker();
            }
            return;
        }
        StationMarker marker = new StationMarker();
        marker.x = station.x;
        marker.y = station.y;
        marker.label = end.id;
        marker.stationName = station.stationName;
        Bitmap icon = toBitmap(isFrom ? R.drawable.icon_circle_start : R.drawable.icon_circle_end);
        if (isFrom) {
            mapView.addFromMarker(marker, icon);
        } else {
            mapView.addToMarker(marker, icon);
        }
    }

    /** Highlights the stations the journey passes; the map view reports the route shown, which marks its changes. */
    public void showJourney(Journey journey) {
        if (mapView == null || journey == null) {
            if (mapView != null) {
                mapView.showRoute(new ArrayList<>());
            }
            return;
        }
        ArrayList<String> codes = new ArrayList<>();
        JSONArray legs = journey.getLegs();
        for (int i = 0; i < legs.length(); i++) {
            JSONObject leg = legs.optJSONObject(i);
            JSONArray stops = leg.optJSONArray("intermediate_stops");
            ArrayList<String> legCodes = new ArrayList<>();
            legCodes.add(leg.optJSONObject("start").optString("code"));
            for (int j = 0; stops != null && j < stops.length(); j++) {
                legCodes.add(stops.optJSONObject(j).optString("code"));
            }
            legCodes.add(leg.optJSONObject("end").optString("code"));
            for (String code : legCodes) {
                if (codes.isEmpty() || !codes.get(codes.size() - 1).equals(code)) {
                    codes.add(code);
                }
            }
        }
        mapView.showRoute(codes);
    }

    /** The step-through's step: the map centres on its station (the walk's or arrival's cluster, else the leg's start). */
    public void showStep(JSONObject step) {
        StationMarker point = mapView == null ? null : mapView.stations.get(step.optString("svg_map_cluster", step.optString("stationAtStart")));
        if (point != null) {
            mapView.panToPoint(point.x, point.y);
        }
    }

    /** Asks the map view to locate a station, which reports it back with its position. */
    public void locateStation(String code, StationRole role) {
        stationRoles.put(code, role);
        mapView.locateStation(code);
    }

    public void onMapScrolled() {
        mainViewModel.getMapAction().setValue(MapAction.ACTION_SCROLL);
    }

    /** A tap on an end's marker makes that end the one the next station tap changes (the search box asks for the other). */
    public void onMarkerTapped(boolean toMarker) {
        AppLog.debug(TAG, "marker tapped, to = " + toMarker);
        routeViewModel.getActiveEnd().setValue(toMarker ? RouteEnd.FROM : RouteEnd.TO);
    }

    private Bitmap toBitmap(int drawableId) {
        return MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(getResources(), drawableId, null));
    }
}
