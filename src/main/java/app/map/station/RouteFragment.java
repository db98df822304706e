/*
 * Shows the transit network on a Google map and overlays a chosen route on it. The view is
 * inflated in onCreateView, the view models are fetched in onViewCreated, and once getMapAsync
 * hands over the map, onMapReady registers StationMapObserver instances that call back into
 * drawStations, displayJourney, showJourney and the other drawing methods. Everything drawn is
 * kept in the inherited markers and polylines lists with a JSONObject tag (type, id, route, poi,
 * leg, selectedstate), and later methods read those tags to find what to restyle or remove. Camera
 * idle events pick a detail level and run it as a coroutine in CameraUpdateHandler, which holds
 * one job at a time. onDestroyView cancels that job and clears map.
 */
package app.map.station;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.interaction.MarkerIconFactory;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import journey.Journey;
import poi.OfficialMapItem;
import transit.routing.Link;
import transit.routing.MapIndex;
import transit.routing.Service;
import transit.routing.Station;

/**
 * The geographic map: a marker and a title per station and a polyline per line section of the
 * network, the route's ends and legs over them, and how much of it shows by the camera's zoom
 * (CameraUpdateHandler's levels). Its LiveData observers are StationMapObserver's kinds.
 */
public final class RouteFragment extends CameraState implements OnMapReadyCallback {
    public static int lastPointerCount;

    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread, where map objects
     * may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StationIconFactory markerIconFactory = new StationIconFactory();
    /**
     * The same instance as markerIconFactory under a second name; label cards and station icons
     * share one factory.
     */
    public final StationIconFactory cardFactory = markerIconFactory;
    public final CameraUpdateHandler cameraUpdateHandler = new CameraUpdateHandler();
    public MapView mapView;
    public MapViewModel mainViewModel;
    public MapViewModel mapViewModel;
    public RoutePlannerViewModel routePlannerViewModel;
    public RoutePlannerViewModel routeViewModel;
    public View topBar;
    public FloatingActionButton getHereButton;
    public MaterialCardView bottomSheet;
    public MaterialCardView routeGoButton;
    public TextView stationPanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_geo_map, container, false);
        mapView = view.findViewById(R.id.geo_map_view);
        topBar = view.findViewById(R.id.geo_map_top_bar);
        getHereButton = view.findViewById(R.id.geo_map_switch_button);
        bottomSheet = view.findViewById(R.id.geo_get_here_button);
        stationPanel = view.findViewById(R.id.geo_get_here_time);
        routeGoButton = view.findViewById(R.id.geo_route_go_button);
        // MapView needs its lifecycle calls forwarded; onCreate must come before getMapAsync in
        // onViewCreated.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both view models are scoped to the activity, so other fragments of the same activity see
        // the same LiveData; each pair of fields holds one instance under two names.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        mapViewModel = mainViewModel;
        routePlannerViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
        routeViewModel = routePlannerViewModel;
        // The map arrives later through onMapReady; until then map stays unset and the drawing
        // methods that check it do nothing.
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Kinds passed to observe choose which StationMapObserver branch handles each LiveData.
        map.setOnMapClickListener(new LocationPermissionCallback(this));
        map.setOnCameraIdleListener(this::onCameraIdle);
        observe(mainViewModel.getPoiCount(), 0);
        observe(mainViewModel.getProgress(), 1);
        observe(routePlannerViewModel.getSelection(), 2);
        observe(mainViewModel.getSelectedStation(), 3);
        observe(routePlannerViewModel.getRouteResult(), 4);
        observe(routePlannerViewModel.getMapData2(), 5);
        observe(mainViewModel.getCurrentStep(), 6);
        observe(mainViewModel.getStatusBarHeight(), 7);
        observe(mainViewModel.getHeading(), 9);
        observe(mainViewModel.getActiveFragment(), 10);
        observe(mainViewModel.getTapCount(), 11);
        observe(mainViewModel.getRetryCount(), 12);
        observe(mainViewModel.getPendingRequests(), 13);
        observe(mainViewModel.getZoomStep(), 14);
        observe(mainViewModel.getPollIntervalSeconds(), 15);
    }

    private void observe(LiveData liveData, int kind) {
        // Observers are tied to the view's lifecycle, so they are dropped when the view is
        // destroyed and registered again on the next onMapReady.
        liveData.observe(getViewLifecycleOwner(), new StationMapObserver(this, kind));
    }

    /** The zoom picks the level: 1 from 15 up, 2 from 13.5, far-medium from 11.5, else 4. */
    private void onCameraIdle() {
        float zoom = map.getCameraPosition().zoom;
        // Example: zoom 14 fails the 15 test and passes 13.5, so level 2; zoom 11 falls through to
        // 4. The thresholds only ever yield 1 to 4.
        int level = zoom >= 15f ? 1 : zoom >= 13.5f ? 2 : zoom >= 11.5f ? 3 : 4;
        // Skips the work when the level is unchanged, unless nothing is drawn yet; drawStations
        // sets proximity to 0, which no level equals, to force a pass.
        if (level == proximity && !markers.isEmpty()) {
            return;
        }
        // True only when zooming out from level 1 or 2 into level 3, letting updateFarMed know it
        // leaves a closer level.
        boolean leftLevel2 = proximity <= 2 && level == 3;
        // Cancels any update still running before storing the new one, so a fast zoom leaves only
        // the newest level's job active.
        cameraUpdateHandler.cancelRunningJob();
        // Launched in the view lifecycle scope, so the job also ends when the view is destroyed.
        cameraUpdateHandler.runningJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                    switch (level) {
                        case 1:
                            return cameraUpdateHandler.updateLevel1(this, continuation);
                        case 2:
                            return cameraUpdateHandler.updateLevel2(this, continuation);
                        case 3:
                            return cameraUpdateHandler.updateFarMed(this, leftLevel2, continuation);
                        default:
                            return cameraUpdateHandler.updateLevel4(this, continuation);
                    }
                });
    }

    /** The centre of the network's stations, where the camera starts. */
    public LatLng getInitialCameraTarget() {
        MapIndex index = routePlannerViewModel.getMapData2().getValue();
        // Stations are collected into bounds and their centre is returned, rather than an average
        // of coordinates.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (int i = 0; index != null && i < index.stations.length; i++) {
            Station station = index.stations[i];
            if (station != null && !station.hidden) {
                builder.include(new LatLng(station.latitude, station.longitude));
                any = true;
            }
        }
        // LatLngBounds.Builder.build throws when nothing was included, so with no map data or only
        // hidden stations the target falls back to 0,0.
        return any ? builder.build().getCenter() : new LatLng(0, 0);
    }

    public void updateMapControls() {
        // The button is positioned only once the tap count LiveData holds a value and the view is
        // bound.
        if (getHereButton != null && mainViewModel.getTapCount().getValue() != null) {
            MapHelper.positionMapSwitchButton(getResources(), mainViewModel, getHereButton, bottomSheet);
        }
    }

    /** Draws a marker and a title per shown station, and one polyline per line section. */
    public void drawStations() {
        MapIndex index = routePlannerViewModel.getMapData2().getValue();
        if (map == null || index == null || getContext() == null) {
            return;
        }
        // Everything drawn, route items included, is removed first so a redraw never stacks
        // duplicates.
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
        HashSet<String> drawn = new HashSet<>();
        HashSet<Integer> interchanges = new HashSet<>();
        HashSet<String> servicesAt = new HashSet<>();
        for (Link link : index.links) {
            // Links with no service and walk links draw no line and do not count towards
            // interchanges.
            Service service = link == null ? null : index.services[link.service];
            if (service == null || service.isWalk()) {
                continue;
            }
            // Each entry pairs a cluster with one service; a cluster served by two lines gives two
            // entries, as in 5/R and 5/G.
            servicesAt.add(link.fromCluster + "/" + service.code);
            servicesAt.add(link.toCluster + "/" + service.code);
            // The key orders the two clusters, so 3 to 7 and 7 to 3 on service R both give 3-7-R
            // and only the first draws a line.
            String key = Math.min(link.fromCluster, link.toCluster) + "-" + Math.max(link.fromCluster, link.toCluster) + "-" + service.code;
            if (!drawn.add(key)) {
                continue;
            }
            Station from = index.stations[link.fromCluster];
            Station to = index.stations[link.toCluster];
            // The line's colour comes from its service JSON, or grey when it has none.
            int colour = service.json != null && service.json.has("line_background_color")
                    ? Color.parseColor(service.json.optString("line_background_color")) : Color.GRAY;
            Polyline polyline = map.addPolyline(new PolylineOptions()
                    .add(new LatLng(from.latitude, from.longitude), new LatLng(to.latitude, to.longitude))
                    .color(colour).width(10f).zIndex(1f));
            // Network lines carry route false, so displayJourney keeps them and showJourney fades
            // them.
            polyline.setTag(tag("route", false, "service", service.code));
            polylines.add(polyline);
        }
        HashSet<String> lineCount = new HashSet<>();
        // The first entry of a cluster adds it to lineCount; a second, from another service, fails
        // the add and marks the cluster as an interchange.
        for (String key : servicesAt) {
            String cluster = key.substring(0, key.indexOf('/'));
            if (!lineCount.add(cluster)) {
                interchanges.add(Integer.parseInt(cluster));
            }
        }
        for (int i = 0; i < index.stations.length; i++) {
            Station station = index.stations[i];
            if (station == null || station.hidden) {
                continue;
            }
            LatLng point = new LatLng(station.latitude, station.longitude);
            // The stations array is indexed by cluster, the same index the links use, so i can be
            // looked up in interchanges.
            boolean interchange = interchanges.contains(i);
            JSONObject stationTag = tag("id", station.id, "type", "STATION");
            JSONObject titleTag = tag("id", station.id, "type", "TITLE");
            try {
                // The dot's tag records the interchange flag that updateClusterState reads back
                // when it redraws the icon; selectedstate 2 is the normal state.
                stationTag.put("cluster", station.id).put("interchange", interchange).put("selectedstate", 2);
                titleTag.put("cluster", station.id).put("title_text", station.name).put("selectedstate", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Marker marker = map.addMarker(new MarkerOptions().position(point).anchor(0.5f, 0.5f).zIndex(2f)
                    .icon(markerIconFactory.createStationIcon(getContext(), interchange, 2, null, this)));
            marker.setTag(stationTag);
            markers.add(marker);
            // A vertical anchor of -0.2 puts the anchor above the image's top edge, so the name
            // sits just below the dot.
            Marker title = map.addMarker(new MarkerOptions().position(point).anchor(0.5f, -0.2f).zIndex(2f)
                    .icon(markerIconFactory.createTitleIcon(station.name, false, this)));
            title.setTag(titleTag);
            markers.add(title);
        }
        // Resets the level so the onCameraIdle call below does not return early and rebuilds the
        // detail for the current zoom.
        proximity = 0;
        onCameraIdle();
    }

    private static JSONObject tag(String key1, Object value1, String key2, Object value2) {
        JSONObject tag = new JSONObject();
        try {
            // JSONObject.put declares a checked JSONException, so it is caught here and the tag is
            // returned with whatever was put.
            tag.put(key1, value1).put(key2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /** The station card's station: the camera goes to it. */
    public void selectStation(String stationId) {
        MapIndex index = routePlannerViewModel.getMapData2().getValue();
        Station station = index == null || stationId == null ? null : index.findStation(stationId);
        if (map != null && station != null) {
            // Zoom 15 is the lowest zoom of level 1 in onCameraIdle, so once the camera settles
            // the closest detail level is drawn.
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                    new LatLng(station.latitude, station.longitude), 15f));
        }
    }

    /** A step of the step-through: the camera goes to the step's place on the geo map. */
    public void applyStationSelection(JSONObject step) {
        // Steps with no geo_map_latitude leave the camera where it is.
        if (map != null && step != null && step.has("geo_map_latitude")) {
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                    new LatLng(step.optDouble("geo_map_latitude"), step.optDouble("geo_map_longitude")), 15f));
        }
    }

    /** Marks the station at the point as an end: 1 the start, 2 the end, 3 and 4 the same with a POI. */
    public void updateClusterState(LatLng point, int state, String colour) {
        for (Marker marker : markers) {
            JSONObject tag = (JSONObject) marker.getTag();
            // Only station dots are restyled, found by exact position equality; this works because
            // points are built from the same station coordinates as the dots.
            if (tag != null && "STATION".equals(tag.optString("type")) && point.equals(marker.getPosition())) {
                marker.setIcon(markerIconFactory.createStationIcon(getContext(), tag.optBoolean("interchange"), state, colour, this));
                // Full alpha undoes the fade that showJourney applies to stations off the route.
                marker.setAlpha(1f);
                try {
                    tag.put("selectedstate", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Removes the markers and the walk that an end's POI put on the map. */
    public void clearClusterItem(OfficialMapItem poi) {
        // Matches are gathered first and removed after, since removing from markers while
        // iterating it would throw ConcurrentModificationException.
        ArrayList<Marker> gone = new ArrayList<>();
        for (Marker marker : markers) {
            JSONObject tag = (JSONObject) marker.getTag();
            // Matches POI label cards, the POI marker tagged by setClusterItemStates, and the walk
            // drawn by showPoi, all of which carry the poi id.
            if (tag != null && poi.getId().equals(tag.optString("poi"))) {
                gone.add(marker);
            }
        }
        for (Marker marker : gone) {
            marker.remove();
            markers.remove(marker);
        }
        ArrayList<Polyline> walks = new ArrayList<>();
        for (Polyline polyline : polylines) {
            JSONObject tag = (JSONObject) polyline.getTag();
            if (tag != null && poi.getId().equals(tag.optString("poi"))) {
                walks.add(polyline);
            }
        }
        for (Polyline polyline : walks) {
            polyline.remove();
            polylines.remove(polyline);
        }
    }

    /** Shows an end's POI (marker state 1 start, 2 end) and its walk, and marks its station. */
    public void setClusterItemStates(OfficialMapItem poi, int poiState, int clusterState) {
        LatLng point = new LatLng(poi.json.optDouble("geo_lat"), poi.json.optDouble("geo_long"));
        // addPoiMarker appends the new marker to markers, so the last element below is that marker
        // and it gets the poi id clearClusterItem later matches.
        addPoiMarker(point, poiState, poi.getName());
        try {
            ((JSONObject) markers.get(markers.size() - 1).getTag()).put("poi", poi.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showPoi(poi);
        MapIndex index = routePlannerViewModel.getMapData2().getValue();
        // The POI's cluster_id leads to its station, whose dot is then redrawn in the end's state.
        Station station = index == null ? null : index.findStation(poi.json.optString("cluster_id"));
        if (station != null) {
            updateClusterState(new LatLng(station.latitude, station.longitude), clusterState, null);
        }
    }

    /** Draws the route of a journey, or clears it when there is none. */
    public void displayJourney(Journey journey) {
        ArrayList<Marker> gone = new ArrayList<>();
        for (Marker marker : markers) {
            JSONObject tag = (JSONObject) marker.getTag();
            // Covers the end and stop markers from addRouteMarker and the POI label cards of
            // PanStepTask.
            if (tag != null && ("ROUTE".equals(tag.optString("type")) || tag.optBoolean("routespecifictitle"))) {
                gone.add(marker);
            }
        }
        for (Marker marker : gone) {
            marker.remove();
            markers.remove(marker);
        }
        ArrayList<Polyline> routeLines = new ArrayList<>();
        for (Polyline polyline : polylines) {
            JSONObject tag = (JSONObject) polyline.getTag();
            // Takes route legs from drawLeg and POI walks from showPoi, both tagged route true;
            // the network lines stay.
            if (tag != null && tag.optBoolean("route")) {
                routeLines.add(polyline);
            }
        }
        for (Polyline polyline : routeLines) {
            polyline.remove();
            polylines.remove(polyline);
        }
        if (journey != null && journey.isValid() && map != null) {
            // Legs are built by RouteLegTask on a fresh single-thread executor; shutdown lets the
            // queued task finish and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new RouteLegTask(this, journey, RouteLegTask.MAP_HELPER));
            executor.shutdown();
        }
    }

    /** Route state: the lines and the stations off the route fade (selected state 3). */
    public void showJourney(JSONObject json) throws JSONException {
        String from = routePlannerViewModel.getFromStationName();
        String to = routePlannerViewModel.getToStationName();
        for (Polyline polyline : polylines) {
            JSONObject tag = (JSONObject) polyline.getTag();
            if (tag == null || !tag.optBoolean("route")) {
                // Keeps the RGB and sets alpha to 0x40, about a quarter; for example 0xFFE21836
                // becomes 0x40E21836.
                polyline.setColor((polyline.getColor() & 0xFFFFFF) | 0x40000000);
            }
        }
        for (Marker marker : markers) {
            JSONObject tag = (JSONObject) marker.getTag();
            if (tag == null || "ROUTE".equals(tag.optString("type"))) {
                continue;
            }
            String id = tag.optString("id");
            // Dots and titles both carry the station id, so both fade unless the id equals the
            // from or to value.
            if (!id.equals(from) && !id.equals(to)) {
                marker.setAlpha(0.4f);
                tag.put("selectedstate", 3);
            }
        }
    }

    /** Draws the walk between a POI and its station. */
    public void showPoi(OfficialMapItem poi) {
        // coords is a list of latitude, longitude pairs; a POI without it draws nothing.
        JSONArray coords = poi == null ? null : poi.json.optJSONArray("coords");
        if (map == null || coords == null) {
            return;
        }
        PolylineOptions options = new PolylineOptions().color(Color.GRAY).width(8f).zIndex(2f);
        for (int i = 0; i < coords.length(); i++) {
            JSONArray pair = coords.optJSONArray(i);
            // Pairs with fewer than two numbers are skipped rather than failing the whole walk.
            if (pair != null && pair.length() >= 2) {
                options.add(new LatLng(pair.optDouble(0), pair.optDouble(1)));
            }
        }
        Polyline polyline = map.addPolyline(options);
        // route true lets displayJourney remove the walk with the route; the poi id lets
        // clearClusterItem remove it alone.
        JSONObject tag = tag("route", true, "poi", poi.getId());
        polyline.setTag(tag);
        polylines.add(polyline);
    }

    /**
     * A route marker: 1 the start, 2 the end, 5 a boarding point, 6 a change to a walk, 7 the end
     * of a walk.
     */
    public void addMarker(LatLng point, int type, String text) {
        // Type 5 and any other value fall through to the plain change icon.
        int drawable = type == 1 ? R.drawable.icon_circle_start : type == 2 ? R.drawable.icon_circle_end
                : type == 6 ? R.drawable.icon_circle_change_walkto : type == 7 ? R.drawable.icon_circle_change_walkfrom
                : R.drawable.icon_circle_change;
        addRouteMarker(point, drawable, text);
    }

    /** A POI at the route's start (1) or end (2). */
    public void addPoiMarker(LatLng point, int type, String text) {
        addRouteMarker(point, type == 1 ? R.drawable.icon_circle_start : R.drawable.icon_circle_end, text);
    }

    private void addRouteMarker(LatLng point, int drawable, String text) {
        if (map == null) {
            return;
        }
        Marker marker = map.addMarker(new MarkerOptions().position(point).anchor(0.5f, 0.5f).zIndex(3f).title(text)
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.fromDrawable(
                        ResourcesCompat.getDrawable(getResources(), drawable, null)))));
        // type ROUTE marks it for removal by displayJourney; a null text is stored as an empty
        // string.
        marker.setTag(tag("type", "ROUTE", "text", text == null ? "" : text));
        markers.add(marker);
    }

    /** Draws a leg through its stops: in its line's colour, or grey when not coloured. */
    public void drawLeg(JSONObject leg, int index, LatLngBounds.Builder builder, boolean coloured) throws JSONException {
        if (map == null) {
            return;
        }
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(point(leg.getJSONObject("start")));
        // intermediate_stops_plus is preferred when present; missing start or end throws
        // JSONException to the caller.
        JSONArray stops = leg.has("intermediate_stops_plus") ? leg.getJSONArray("intermediate_stops_plus") : leg.optJSONArray("intermediate_stops");
        for (int i = 0; stops != null && i < stops.length(); i++) {
            points.add(point(stops.getJSONObject(i)));
        }
        points.add(point(leg.getJSONObject("end")));
        for (LatLng point : points) {
            // Every point goes into the caller's builder so the camera can later be fitted to the
            // whole route.
            builder.include(point);
        }
        int colour = Color.GRAY;
        JSONObject service = leg.optJSONObject("service");
        // A leg without its own service object falls back to the network's service with the same
        // service_code.
        if (service == null && leg.has("service_code") && routePlannerViewModel.getMapData2().getValue() != null) {
            Service known = routePlannerViewModel.getMapData2().getValue().getService(leg.optString("service_code"));
            service = known == null ? null : known.json;
        }
        if (coloured && service != null && service.has("line_background_color")) {
            colour = Color.parseColor(service.optString("line_background_color"));
        }
        // Width 14 and zIndex 2 draw the leg over the network lines, which use width 10 and zIndex
        // 1.
        Polyline polyline = map.addPolyline(new PolylineOptions().addAll(points).color(colour).width(14f).zIndex(2f));
        polyline.setTag(tag("route", true, "leg", index));
        polylines.add(polyline);
    }

    private static LatLng point(JSONObject stop) {
        // A missing geo_lat or geo_long gives NaN through optDouble.
        return new LatLng(stop.optDouble("geo_lat"), stop.optDouble("geo_long"));
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The MapView is paused before the fragment, mirroring the start order where the fragment
        // goes first.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The job is cancelled and map cleared before the view goes, so methods that check map do
        // nothing afterwards.
        cameraUpdateHandler.cancelRunningJob();
        mapView.onDestroy();
        map = null;
        super.onDestroyView();
    }
}
