/*
 * Carries out a station tap or a located station on the MapFragment that is the map view's action
 * listener, and does nothing when no listener is set. A tap on a station known to the map index is
 * logged to analytics unless search is active, and unless stepthrough is active it also sets or
 * clears the From or To end of the route selection with a StationMarker. A located station is
 * handled by its role in the fragment's stationRoles: it zooms in, updates a route end marker, or
 * only draws a start or end marker, and may then zoom or pan to the point.
 */
package app.melvovio.pan;

import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;

import app.interaction.MarkerIconFactory;
import app.map.MapAction;
import app.map.RoutePlannerViewModel;
import app.map.RouteEnd;
import app.map.RouteSelection;
import app.map.station.MapFragment;
import app.map.station.StationRole;

import com.google.firebase.perf.metrics.Trace;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import config.ConfigSource;
import model.ClusterRef;
import app.data.LocaleTransliterator;
import transit.routing.MapIndex;
import util.log.AppLog;

import java.util.Objects;

/**
 * <b>Handles a tap on, or the locating of, a station on the map.</b>
 *
 *
 * Action {@code 0} handles a station tap: it selects the station as route start or end.
 * Any other action handles a located station: it updates the route markers and zooms or pans
 * the map to the station.
 */
public final class StationActionRunnable implements Runnable
{
    public final int action;           /* 0 for a tap, anything else for locate          */
    public final int screenX;          /* x of the station marker                        */
    public final int screenY;          /* y of the station marker                        */

    public final String stationCode;           /* station code dispatched with the event         */
    public final String stationName;           /* name passed along with the station             */

    public final StationHost owner;    /* host; used to access the action listener       */

    public StationActionRunnable(StationHost owner, String code, int screenX, int screenY, String name, int action)
    {
        this.action  = action;   /* tap or locate action mode                       */
        this.owner   = owner;    /* host reference                                  */
        this.stationCode = code;       /* station code for the action listener callback   */
        this.screenX = screenX;  /* x of the marker                                 */
        this.screenY = screenY;  /* y of the marker                                 */
        this.stationName = name; /* station name for the marker                     */
    }

    /**
     * Handles the tap or locate action on the registered action listener.
     * No-op if no listener is registered.
     */
    @Override
    public void run()
    {

        // Both branches cast the action listener to MapFragment, so any other listener type makes
        // the cast throw ClassCastException.
        switch(action)
        {
            case 0:
                if (owner.mapView.getActionListener() != null)
                {
                    MapFragment listener = (MapFragment) owner.mapView.getActionListener();
                    // Each path through the tap branch below stops this trace: the search check,
                    // the known-station path and the unknown-station path all call trace.stop().
                    Trace trace = perf.PerfTracer.startTrace("stationTap");
                    // debugRecorded also appends the message to SvgLog's JS history, so the tap is
                    // kept there even while logging is off.
                    AppLog.debugRecorded("i0", "station tapped " + stationCode);
                    AppLog.debug("i0", "station tapped " + stationCode);
                    AppLog.debug("i0", "active fragment = " + (String) listener.mainViewModel.getActiveFragment().getValue());
                    // While the search config is active, a tap only produces log lines and the
                    // trace.
                    if (ConfigSource.isActive(listener.mainViewModel, "search")) {
                        AppLog.debug("i0", "search is active, tap disabled");
                        trace.stop();
                    } else if (listener.routeViewModel.getMapIndex().getValue() != null
                            && listener.routeViewModel.getMapIndex().getValue().getStation(stationCode) != null) {
                        // Reached only when the map index is loaded and holds this station code;
                        // an unloaded index or an unknown code goes to the error branch instead.
                        Bundle bundle = new Bundle();
                        bundle.putString("identifier", stationCode);
                        bundle.putString("map_type", "network");
                        AnalyticsManager.getInstance().logEvent("MapView_Map_TapStation", bundle);
                        // With stepthrough active, the tap is only recorded in analytics; the map
                        // action and the route selection stay as they are.
                        if (!ConfigSource.isActive(listener.mainViewModel, "stepthrough")) {
                            listener.mainViewModel.getMapAction().setValue(MapAction.ACTION_SELECT);
                            // current is only read, to compare the tapped code with the existing
                            // To or From id; the edits go to the object from copyRouteSelection,
                            // which setValue then publishes.
                            RouteSelection current = (RouteSelection) listener.routeViewModel.getRouteSelection().getValue();
                            RouteSelection selection = listener.routeViewModel.copyRouteSelection();
                            // The tap fills the end that the search box does not ask for: From
                            // while it asks "Where to?" (TO), else To.
                            if (listener.routeViewModel.getActiveEnd().getValue() == RouteEnd.TO) {
                                // Worked case with the To end asked for: if To is station A,
                                // tapping B sets From to B, while tapping A clears To.
                                if (!stationCode.equals(current.getToId())) {
                                    selection.from = new ClusterRef(stationCode);
                                    // The marker takes the tapped screen point, the name passed in
                                    // as its label, the map index's station name, and that name
                                    // run through the transliterator.
                                    StationMarker marker = new StationMarker();
                                    marker.x = screenX;
                                    marker.y = screenY;
                                    marker.label = stationName;
                                    marker.stationName = listener.routeViewModel.getMapIndex().getValue().getStation(stationCode).getName();
                                    marker.localizedName = LocaleTransliterator.getInstance().transliterate(listener.routeViewModel.getMapIndex().getValue().getStation(stationCode).getName());
                                    selection.from.marker = marker;
                                    listener.routeViewModel.getRouteSelection().setValue(selection);
                                } else {
                                    AppLog.debug("i0", "unselect to");
                                    selection.to = null;
                                    listener.routeViewModel.getRouteSelection().setValue(selection);
                                }
                            } else if (!stationCode.equals(current.getFromId())) {
                                // When the active end is not TO, the tap sets "to" unless it
                                // equals the current "from", which clears "from".
                                selection.to = new ClusterRef(stationCode);
                                // Same marker build as for From, attached to the new To end.
                                StationMarker marker = new StationMarker();
                                marker.x = screenX;
                                marker.y = screenY;
                                marker.label = stationName;
                                marker.stationName = listener.routeViewModel.getMapIndex().getValue().getStation(stationCode).getName();
                                marker.localizedName = LocaleTransliterator.getInstance().transliterate(listener.routeViewModel.getMapIndex().getValue().getStation(stationCode).getName());
                                selection.to.marker = marker;
                                listener.routeViewModel.getRouteSelection().setValue(selection);
                            } else {
                                AppLog.debug("i0", "unselect from");
                                selection.from = null;
                                listener.routeViewModel.getRouteSelection().setValue(selection);
                            }
                        }
                        // Stops the trace for both the stepthrough path and the selection path.
                        trace.stop();
                    } else {
                        AppLog.error("i0", "station does not exist, ignore");
                        trace.stop();
                    }
                }
                break;

            default:
                if (owner.mapView.getActionListener() != null) {
                    MapFragment listener = (MapFragment) owner.mapView.getActionListener();
                    AppLog.debug("i0", "station located " + stationCode);
                    RoutePlannerViewModel routeViewModel = listener.routeViewModel;
                    // The located branch needs a route view model with a loaded map index; without
                    // one, nothing happens.
                    if (routeViewModel != null && routeViewModel.getMapIndex().getValue() != null) {
                        // A code missing from stationRoles gives a null role, which matches none
                        // of the named roles, so it takes the general path: the map action becomes
                        // ACTION_LOCATE and the map then zooms or pans to the point.
                        StationRole role = listener.stationRoles.get(stationCode);
                        if (role == StationRole.MAP_OPEN) {
                            AppLog.debug("i0", "station map open pan");
                            // MAP_OPEN zooms toward the point to four times the display density,
                            // e.g. density 2.5 gives a scale of 10, and skips the selection and
                            // locate steps.
                            listener.mapView.scaleToAnimated(listener.getResources().getDisplayMetrics().density
                                    * 4.0F, screenX, screenY, 200);
                        } else if (role != StationRole.FROM_MARKER_ONLY && role != StationRole.TO_MARKER_ONLY) {
                            // Roles other than FROM and TO only set the map action. FROM and TO
                            // instead rebuild the marker at the located point and attach it to
                            // that end of the selection, leaving a null end unchanged.
                            if (role != StationRole.FROM && role != StationRole.TO) {
                                listener.mainViewModel.getMapAction().setValue(MapAction.ACTION_LOCATE);
                            } else {
                                RouteSelection selection = listener.routeViewModel.copyRouteSelection();
                                StationMarker marker = new StationMarker();
                                marker.x = screenX;
                                marker.y = screenY;
                                marker.label = stationName;
                                marker.stationName = listener.routeViewModel.getMapIndex().getValue().getStation(stationCode).getName();
                                marker.localizedName = LocaleTransliterator.getInstance().transliterate(listener.routeViewModel.getMapIndex().getValue().getStation(stationCode).getName());
                                if (role == StationRole.FROM) {
                                    ClusterRef from = selection.from;
                                    if (from != null) {
                                        from.marker = marker;
                                    }
                                } else if (role == StationRole.TO) {
                                    ClusterRef to = selection.to;
                                    if (to != null) {
                                        to.marker = marker;
                                    }
                                }
                                // The selection is published even when the matching end was null
                                // and no marker was attached.
                                listener.routeViewModel.getRouteSelection().setValue(selection);
                            }
                            // Zooming or panning happens only when locating is not disabled and
                            // the fragment has a context; the display density used below comes
                            // from the fragment's resources.
                            if (!listener.locateDisabled && listener.getContext() != null) {
                                AppLog.debug("i0",
                                        "onStationLocated [" + listener.mapView.getMapZoomAtDeviceDensity() + "] ["
                                        + listener.mapView.getMapZoomLevel() + "]");
                                // The zoom level is compared with 3.4 times the density: with
                                // density 3 the threshold is 10.2, so a level of 6 zooms in and a
                                // level of 12 only pans.
                                if (listener.mapView.getMapZoomLevel()
                                        < listener.getResources().getDisplayMetrics().density * 3.4F) {
                                    MelvovioMapView mapView = listener.mapView;
                                    float zoom = listener.locateZoom;
                                    /* no zoom set: use the map's default zoom at device density */
                                    if (zoom == 0.0F) {
                                        MapIndex mapIndex = listener.routeViewModel.getMapIndex().getValue();
                                        // requireNonNull throws NullPointerException if the map
                                        // index has become null since the check above.
                                        Objects.requireNonNull(mapIndex);
                                        // For example, a default zoom of 3 at density 2 gives a
                                        // target zoom of 6.
                                        zoom = mapIndex.config.getDefaultZoom() * listener.getResources().getDisplayMetrics().density;
                                    }
                                    mapView.scaleToAnimated(zoom, screenX, screenY);
                                } else {
                                    listener.mapView.panToPoint(screenX, screenY);
                                }
                            }
                        } else {
                            // Marker-only roles draw a marker without touching the selection, the
                            // map action or the zoom. FROM_MARKER_ONLY uses the start circle icon
                            // and TO_MARKER_ONLY uses the end circle icon.
                            StationMarker marker = new StationMarker();
                            marker.x = screenX;
                            marker.y = screenY;
                            marker.label = stationName;
                            marker.stationName = listener.routeViewModel.getMapIndex().getValue().getStation(stationCode).getName();
                            marker.localizedName = LocaleTransliterator.getInstance().transliterate(listener.routeViewModel.getMapIndex().getValue().getStation(stationCode).getName());
                            if (role == StationRole.FROM_MARKER_ONLY) {
                                listener.mapView.addFromMarker(marker,
                                        MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(listener.getResources(),
                                        R.drawable.icon_circle_start, null)));
                            }
                            if (role == StationRole.TO_MARKER_ONLY) {
                                listener.mapView.addToMarker(marker,
                                        MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(listener.getResources(),
                                        R.drawable.icon_circle_end, null)));
                            }
                        }
                    }
                }
                break;
        }
    }
}
