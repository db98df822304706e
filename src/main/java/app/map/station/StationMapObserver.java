/*
 * A single Observer class routes LiveData changes into a RouteFragment, and the integer kind given
 * at construction picks which reaction runs for each emitted value. Most kinds refresh the map
 * controls and move the get-here or route-go button against the bottom sheet. Others pass on a
 * selected station, a journey, new map data, a top-bar height or a panel type. The largest branch
 * restyles station and title markers when the from/to selection changes, drops route-only markers
 * and polylines when fewer than two ends are chosen, then pans the camera to a lone chosen end.
 * Every branch reads and changes state owned by the host fragment.
 */
package app.map.station;

import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import model.ClusterRef;
import journey.Journey;
import poi.OfficialMapItem;
import app.purchase.ConstantNames;
import app.map.RouteSelection;
import transit.routing.MapIndex;
import transit.routing.Station;
import util.log.AppLog;
import app.util.AndroidUtils;

/**
 * One instance is built per observed stream, and kind binds it to one reaction, so the same class
 * serves many LiveData sources of different value types.
 */
public final class StationMapObserver implements Observer {
    /**
     * Selects the branch in onChanged. Values 0 to 15 have their own cases, and any other value
     * falls to the default, which only refreshes map controls. The cast inside each case must
     * match what the observed LiveData emits, or a ClassCastException is thrown.
     */
    public final int kind;
    /**
     * Fragment whose views, marker and polyline lists, map and view models every branch reads and
     * changes.
     */
    public final RouteFragment host;

    public StationMapObserver(RouteFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * LiveData calls this with each new value. The switch runs exactly one branch, and each branch
     * returns at its end.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
        case 0:
        {
            RouteFragment fragment = host;
            int lastPointerCount = RouteFragment.lastPointerCount;
            fragment.updateMapControls();
            // The final flag is true here, while kind 8 makes the same call with false. Apart from
            // the value type, that flag is the only difference between the two branches.
            MapHelper.slideGetHereButton (fragment.getResources(), fragment.mainViewModel, fragment.getHereButton,  fragment.bottomSheet, true);
            return;
        }
        case 1:
        {
            RouteFragment fragment = host;
            int lastPointerCount = RouteFragment.lastPointerCount;
            fragment.updateMapControls();
            // Same control refresh and route-go repositioning as kind 9.
            MapHelper.updateRouteGoButtonPosition(fragment.getResources(), fragment.mainViewModel, fragment.routePlannerViewModel, fragment.routeGoButton, fragment.bottomSheet);
            return;
        }
        case 2:
        {
            RouteFragment fragment = host;
            RouteSelection currentSelection = (RouteSelection) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            fragment.getClass();
            AppLog.debug("c0", "from / to station changed");
            AppLog.debug("c0", "updateClusterMarkerStates start");
            // The whole branch, camera step included, is skipped when there is no context, no view
            // model, no loaded map data or an empty marker list.
            if (fragment.getContext() != null && fragment.routePlannerViewModel != null && fragment.routePlannerViewModel.getMapData2().getValue() != null && fragment.markers.size() != 0) {
                try {
                    String fromStationName = fragment.routePlannerViewModel.getFromStationName();
                    String toStationName = fragment.routePlannerViewModel.getToStationName();

                    // Counts the chosen ends as 0, 1 or 2. Only with 2 do route markers and route
                    // polylines survive. For example, a from station alone gives 1, so route-only
                    // markers and route polylines are removed below.
                    int numberOfSelectedStations = 0;
                    if (fromStationName != null) numberOfSelectedStations++;
                    if (toStationName != null) numberOfSelectedStations++;
                    AppLog.debug("c0", "updateClusterMarkerStates numberOfSelectedStations = " + numberOfSelectedStations);
                    ArrayList<Marker> markersToRemove = new ArrayList<Marker>();

                    // check that only the correct stations are selected
                    for (Marker m : fragment.markers) {
                        // Each marker's tag is a JSONObject holding fields such as id, type,
                        // interchange, cluster, title_text and selectedstate. Markers with no tag
                        // are skipped.
                        JSONObject jo = (JSONObject) m.getTag();
                        if (jo == null) continue;
                        String jId = jo.optString("id");
                        boolean jInterchange = jo.optBoolean("interchange", false);
                        String jType = jo.optString("type");
                        // A marker whose id equals either chosen station name goes to the selected
                        // state. Ids are compared directly with the station names the view model
                        // returns.
                        if ((toStationName != null && toStationName.equals(jId)) ||
                                (fromStationName != null && fromStationName.equals(jId))) {
                            AppLog.debug("c0", "updateClusterMarkerStates update a from or to cluster to selected state");
                            // Both end clusters are updated each time any matching marker is
                            // found, so a station marker and a title marker with the same id
                            // repeat these updates. The to cluster gets state 2 until the
                            // selection has a to map item, then 4. The from cluster always gets 1.
                            if (toStationName != null) {
                                MapIndex mapIndex = fragment.routePlannerViewModel.getMapData2().getValue();
                                Station toStation = mapIndex.findStation(toStationName);
                                RouteSelection fullSelection = fragment.routePlannerViewModel.getSelection().getValue();
                                if (fullSelection == null || fullSelection.to == null || fullSelection.to.mapItem == null) {
                                    fragment.updateClusterState(new LatLng(toStation.latitude, toStation.longitude), 2, null);
                                } else {
                                    fragment.updateClusterState(new LatLng(toStation.latitude, toStation.longitude), 4, null);
                                }
                            }
                            if (fromStationName != null) {
                                MapIndex mapIndex = fragment.routePlannerViewModel.getMapData2().getValue();
                                Station fromStation = mapIndex.findStation(fromStationName);
                                fragment.updateClusterState(new LatLng(fromStation.latitude, fromStation.longitude), 1, null);
                            }
                            // Station markers get icon state 1 drawn with the highlight colour
                            // stored in their tag.
                            if (jType.equals("STATION")) {
                                AppLog.debug("c0", "updateClusterMarkerStates updating the station icon to selected");
                                m.setIcon(fragment.markerIconFactory.createStationIcon(fragment.getContext(), jInterchange, 1, jo.optString("highlight_colour"), fragment));
                            } else if (jType.equals("TITLE")) {
                                AppLog.debug("c0", "updateClusterMarkerStates updating the station title to selected");
                                String stationTitle = jo.optString("title_text");
                                BitmapDescriptor bd;
                                // A title uses the highlighted style unless a to map item exists
                                // and this title equals the to station's name. For example, with a
                                // to map item set on the title's own station, the plain style is
                                // chosen.
                                RouteSelection currentSelection2 = fragment.routePlannerViewModel.getSelection().getValue();
                                if (currentSelection2 == null || currentSelection2.to == null) {
                                    bd = fragment.markerIconFactory.createTitleIcon(stationTitle, true, fragment);
                                } else {
                                    MapIndex mapIndex = fragment.routePlannerViewModel.getMapData2().getValue();
                                    Station toStation = mapIndex.findStation(currentSelection2.to.stationName);
                                    if (currentSelection2.to != null && currentSelection2.to.mapItem != null && toStation.name.equals(stationTitle)) {
                                        bd = fragment.markerIconFactory.createTitleIcon(stationTitle, false, fragment);
                                    } else {
                                        bd = fragment.markerIconFactory.createTitleIcon(stationTitle, true, fragment);
                                    }
                                }
                                m.setIcon(bd);
                            }
                            // Alpha goes back to fully opaque, and selectedstate 1 is written to
                            // the tag so later passes recognise the marker as selected.
                            m.setAlpha(1f);
                            jo.put("selectedstate", 1);
                            m.setTag(jo);
                            AppLog.debug("c0", "updateClusterMarkerStates update to selected state DONE");
                        } else if (jo.optString("cluster").equals(jId) && jo.optInt("selectedstate", 2) == 1) {
                            AppLog.debug("c0", "updateClusterMarkerStates update a from or to cluster to normal state");
                            if (jType.equals("STATION")) {
                                AppLog.debug("c0", "updateClusterMarkerStates updating the station icon to normal");
                                m.setIcon(fragment.markerIconFactory.createStationIcon(fragment.getContext(), jInterchange, 2, null, fragment));
                            } else if (jType.equals("TITLE")) {
                                AppLog.debug("c0", "updateClusterMarkerStates updating the station title to normal");
                                m.setIcon(fragment.markerIconFactory.createTitleIcon(jo.optString("title_text"), false, fragment));
                            }
                            jo.put("selectedstate", 2);
                            m.setAlpha(1f);
                            m.setTag(jo);
                            AppLog.debug("c0", "updateClusterMarkerStates update to normal state DONE");
                        } else if (numberOfSelectedStations < 2 && (jType.equals("ROUTE") || jo.optBoolean("routespecifictitle"))) {
                            AppLog.debug("c0", "updateClusterMarkerStates found a route marker but not in route state, mark for deletion");
                            markersToRemove.add(m);
                        } else if (numberOfSelectedStations < 2 && jo.optInt("selectedstate", 2) == 3) {
                            jo.put("selectedstate", 2);
                            if (jo.optString("type").equals("STATION")) {
                                m.setIcon(fragment.markerIconFactory.createStationIcon(fragment.getContext(), jo.optBoolean("interchange", false), ConstantNames.normalizeSelectedState(2), null, fragment));
                            } else {
                                m.setAlpha(1f);
                            }
                            m.setTag(jo);
                        } else if (numberOfSelectedStations < 2 && jType.equals("TITLE")) {
                            if (m.getAlpha() != 1f) {
                                m.setAlpha(1f);
                                jo.put("selectedstate", 2);
                                m.setTag(jo);
                            }
                        }
                    }

                    // Each collected marker is removed both from the map and from the fragment's
                    // list, so the two stay in step.
                    for (Marker m : markersToRemove) {
                        m.remove();
                        fragment.markers.remove(m);
                    }

                    // without a full route, restore polyline opacity and drop the route polylines
                    if (numberOfSelectedStations < 2) {
                        ArrayList<Polyline> polylinesToRemove = new ArrayList<Polyline>();
                        for (Polyline p : fragment.polylines) {
                            // Forces each polyline's alpha to 0xFF while keeping its RGB, so any
                            // partial transparency is cleared before route lines are taken out.
                            p.setColor(ColorUtils.setAlphaComponent(p.getColor(), 0xFF));
                            JSONObject tag = (JSONObject) p.getTag();
                            // Polylines tagged with route true are collected and removed in the
                            // same two-step way as the markers.
                            if (tag != null && tag.optBoolean("route")) {
                                polylinesToRemove.add(p);
                            }
                        }
                        for (Polyline p : polylinesToRemove) {
                            p.remove();
                            fragment.polylines.remove(p);
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException from put ends the restyling loop early, but the log line and
                    // the camera step below still run.
                    e.printStackTrace();
                }
                AppLog.debug("c0", "updateClusterMarkerStates end");

                // The camera moves only when exactly one end is chosen. With both ends or neither
                // chosen, it stays where it is.
                if (fragment.routePlannerViewModel.getFromStationName() != null && fragment.routePlannerViewModel.getToStationName() == null) {
                    AppLog.debug("c0", "updateCameraToShowToOrFromCluster [from]");
                    RouteSelection rs = fragment.routePlannerViewModel.getSelection().getValue();
                    // requireNonNull throws a NullPointerException if the selection or its from
                    // reference is missing, instead of skipping the step.
                    Objects.requireNonNull(rs);
                    ClusterRef cr = rs.from;
                    Objects.requireNonNull(cr);
                    OfficialMapItem omi = cr.mapItem;
                    if (omi != null) {
                        // The from item's cluster is cleared and then given states 1 and 3. The to
                        // branch below uses 2 and 4 in the same order.
                        fragment.clearClusterItem(omi);
                        fragment.setClusterItemStates(omi, 1, 3);
                    }
                    MapIndex mapIndex = fragment.routePlannerViewModel.getMapData2().getValue();
                    Objects.requireNonNull(mapIndex);
                    String fromName = fragment.routePlannerViewModel.getFromStationName();
                    Station fromStation = mapIndex.findStation(fromName);
                    if (fromStation != null) {
                        // Zoom 15 animates close in on the chosen station. If the name is not in
                        // the map data, the camera does not move.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(fromStation.latitude, fromStation.longitude), 15.0F);
                        fragment.map.animateCamera(cu);
                    }
                } else if (fragment.routePlannerViewModel.getFromStationName() == null && fragment.routePlannerViewModel.getToStationName() != null) {
                    AppLog.debug("c0", "updateCameraToShowToOrFromCluster [to]");
                    RouteSelection rs = fragment.routePlannerViewModel.getSelection().getValue();
                    Objects.requireNonNull(rs);
                    ClusterRef cr = rs.to;
                    Objects.requireNonNull(cr);
                    OfficialMapItem omi = cr.mapItem;
                    if (omi != null) {
                        fragment.clearClusterItem(omi);
                        fragment.setClusterItemStates(omi, 2, 4);
                    }
                    MapIndex mapIndex2 = fragment.routePlannerViewModel.getMapData2().getValue();
                    Objects.requireNonNull(mapIndex2);
                    String toName = fragment.routePlannerViewModel.getToStationName();
                    Station toStation2 = mapIndex2.findStation(toName);
                    if (toStation2 != null) {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(toStation2.latitude, toStation2.longitude), 15.0F);
                        fragment.map.animateCamera(cu);
                    }
                }
            }
            return;
        }
        case 3:
        {
            RouteFragment fragment = host;
            String selected = (String) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            // Forwards the emitted station name to the fragment's selection logic.
            fragment.selectStation(selected);
            return;
        }
        case 4:
        {
            RouteFragment fragment = host;
            Journey j = (Journey) value;
            // The map update is posted to the map view's message queue and runs after this
            // callback, carrying the journey and the value 1.
            fragment.mapView.post(new MapUpdateTask(fragment, j, 1));
            return;
        }
        case 5:
        {
            RouteFragment fragment = host;
            MapIndex updatedMapObject = (MapIndex) value;
            // On new map data, the camera jumps without animation to the initial target at zoom
            // 13, but only when the map exists. The stations are redrawn even when the map is
            // null.
            if (fragment.map != null) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(fragment.getInitialCameraTarget(), 13.0F);
                fragment.map.moveCamera(cu);
            }
            fragment.drawStations();
            return;
        }
        case 6:
        {
            RouteFragment fragment = host;
            JSONObject data = (JSONObject) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            // Passes the JSON selection payload straight to the fragment.
            fragment.applyStationSelection(data);
            return;
        }
        case 7:
        {
            RouteFragment fragment = host;
            int contentHeight = (Integer) value;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.topBar.getLayoutParams();
            // The height is the emitted content height plus the scaled value of 32, truncated to
            // int after the addition. For example, a scaled value of 64.5 with content 100 gives
            // 164.
            params.height = (int) (AndroidUtils.scaleByDensity(32.0F) + contentHeight);
            fragment.topBar.setLayoutParams(params);
            return;
        }
        case 8:
        {
            RouteFragment fragment = host;
            Float offset = (Float) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            fragment.updateMapControls();
            // Same call as kind 0, but with false as the final flag.
            MapHelper.slideGetHereButton (fragment.getResources(), fragment.mainViewModel, fragment.getHereButton,  fragment.bottomSheet, false);
            return;
        }
        case 9:
        {
            RouteFragment fragment = host;
            Float offset = (Float) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            fragment.updateMapControls();
            MapHelper.updateRouteGoButtonPosition(fragment.getResources(), fragment.mainViewModel, fragment.routePlannerViewModel, fragment.routeGoButton, fragment.bottomSheet);
            return;
        }
        case 10:
        {
            RouteFragment fragment = host;
            String panelType = (String) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            fragment.getClass();
            // The map's bottom padding follows the panel type so the map leaves room for the
            // sheet. Route and station use station_peek_height, stepthrough uses
            // routing_step_thru_peek_height, and any other value, null included, sets it to 0.
            if ("route".equals(panelType)) {
                GoogleMap map = fragment.map;
                if (map != null) {
                    map.setPadding(0, 0, 0, (int) fragment.getResources().getDimension(R.dimen.station_peek_height));
                }
            }

            if ("station".equals(panelType)) {
                GoogleMap map = fragment.map;
                if (map != null) {
                    map.setPadding(0, 0, 0, (int) fragment.getResources().getDimension(R.dimen.station_peek_height));
                }
                // For the station panel, the get-here time is refreshed only when a context exists
                // and a station is selected.
                if (fragment.getContext() != null && fragment.mainViewModel.getSelectedStation().getValue() != null) {
                    MapHelper.updateGetHereTime (fragment.stationPanel, fragment.mainViewModel.getSelectedStation().getValue(), fragment.getContext(), fragment.routePlannerViewModel, fragment.mainViewModel, fragment.bottomSheet);
                }
            }
            if ("stepthrough".equals(panelType)) {
                GoogleMap map = fragment.map;
                if (map != null) {
                    map.setPadding(0, 0, 0, (int) fragment.getResources().getDimension(R.dimen.routing_step_thru_peek_height));
                }
            }
            // Because the checks are separate ifs rather than an else chain, this last test
            // repeats all three names to catch every other value.
            if (!"stepthrough".equals(panelType) &&
                    !"route".equals(panelType) &&
                    !"station".equals(panelType)) {
                GoogleMap map = fragment.map;
                if (map != null) {
                    map.setPadding(0, 0, 0, 0);
                }
            }
            return;
        }
        case 11:
        {
            RouteFragment fragment = host;
            Integer changed = (Integer) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            // Kinds 11 to 13 and the default only refresh map controls. The value must be an
            // Integer or null, since the cast runs first.
            fragment.updateMapControls();
            return;
        }
        case 12:
        {
            RouteFragment fragment = host;
            Integer changed = (Integer) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            fragment.updateMapControls();
            return;
        }
        case 13:
        {
            RouteFragment fragment = host;
            Integer changed = (Integer) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            fragment.updateMapControls();
            return;
        }
        case 14:
        {
            RouteFragment fragment = host;
            Integer changed = (Integer) value;
            // Hides the get-here button using the bottom sheet and the main view model.
            MapHelper.hideGetHereButton (fragment.bottomSheet, fragment.mainViewModel);
            return;
        }
        case 15:
        {
            RouteFragment fragment = host;
            Integer changed = (Integer) value;
            // Hides the route-go button using the main view model and resources.
            MapHelper.hideRouteGoButton (fragment.routeGoButton, fragment.mainViewModel, fragment.getResources());
            return;
        }
        default:
        {
            RouteFragment fragment = host;
            Integer changed = (Integer) value;
            int lastPointerCount = RouteFragment.lastPointerCount;
            // Any kind outside 0 to 15 lands here and behaves like kinds 11 to 13.
            fragment.updateMapControls();
            return;
        }
        }
    }
}
