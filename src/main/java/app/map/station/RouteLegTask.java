/*
 * Turns a routed journey into map work by posting small tasks to the fragment's handler instead of
 * touching the map directly. With act MAP_HELPER it walks the journey's leg_list. It queues a full
 * journey render first, then start, end or intermediate markers and a draw task for each leg. Last
 * comes a DispatchTask holding the same bounds builder every draw task received. The handler runs
 * posts in order, so each task sees the ones queued before it done. Any other act hands the
 * journey straight to displayJourney.
 */
package app.map.station;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.DrawLegTask;
import app.dispatch.DispatchTask;
import app.transit.TaggedDelegate;
import card.StationCard;
import journey.Journey;
import transit.routing.MapIndex;
import transit.routing.Service;
import util.log.AppLog;

public final class RouteLegTask implements Runnable {

    static final int MAP_HELPER = 0;

    public final int act;
    public final RouteFragment f;
    public final Journey response;

    public RouteLegTask(RouteFragment routeFragment, Journey journey, int act) {
        this.act = act;
        this.f = routeFragment;
        this.response = journey;
    }

    @Override
    public void run() {
        switch (act) {
            case MAP_HELPER:
                routePlan(response);
                break;

            default:
                f.displayJourney(response);
                break;
        }
    }

    /**
     * A response without a journey key does nothing, and an empty leg list posts only the
     * JSON_ROUTE render. Every exception is caught at the end, so tasks already posted stay queued
     * while the remaining legs are skipped.
     */
    private void routePlan(Journey journey) {
        JSONObject json = journey.json;
        try {
            if (json.has("journey")) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                JSONObject journeyObject = json.getJSONObject("journey");
                JSONArray legList = journeyObject.getJSONArray("leg_list");
                f.handler.post(new JsonTask(f, json, JsonTask.JSON_ROUTE));
                boolean hasLegs = legList.length() != 0;
                if (!hasLegs) {
                    return;
                }
                for (int i = 0; i < legList.length(); i++) {
                    JSONObject leg = legList.getJSONObject(i);
                    AppLog.debug("c0", "route leg [" + i + "] [" + leg + "]");
                    TaggedDelegate legObj = new TaggedDelegate(leg, 8);
                    // optString returns an empty string for a missing geo_lat or geo_long, which
                    // makes parseDouble throw; a missing start or end object fails likewise, and
                    // either case ends the loop through the outer catch.
                    String startLat = ((JSONObject) legObj.target).optJSONObject("start").optString("geo_lat");
                    String startLon = ((JSONObject) legObj.target).optJSONObject("start").optString("geo_long");
                    LatLng startPoint = new LatLng(Double.parseDouble(startLat), Double.parseDouble(startLon));
                    String startCode = legObj.getStartCode();
                    String legEndLat = ((JSONObject) legObj.target).optJSONObject("end").optString("geo_lat");
                    String legEndLon = ((JSONObject) legObj.target).optJSONObject("end").optString("geo_long");
                    LatLng legEndPoint = new LatLng(Double.parseDouble(legEndLat), Double.parseDouble(legEndLon));

                    String legEndCode = legObj.getEndCode();
                    // Only the first leg gets a start marker. A walk with a start stop code marks
                    // that stop, a walk without one marks the origin POI and queues its card, and
                    // a ridden leg marks the boarding point.
                    if (i == 0) {
                        if (legObj.isWalk()) {
                            String stopCode = legObj.getStartCode();
                            if (stopCode.length() > 0) {
                                f.handler.post(new LatLngTask(f, startPoint, startCode, LatLngTask.DISPLAY_STOP_START));
                            } else { // variety of routes includes from POI(from_poi_id)
                                // The origin POI marker is labelled with this leg's end code, and
                                // its card pairs the start point with from_poi_id; PanStepTask
                                // gets 0 here and 1 for the destination.
                                f.handler.post(new LatLngTask(f, startPoint, legEndCode, LatLngTask.DISPLAY_FROM_POI));
                                String fromPoiId = json.optString("from_poi_id");
                                MapIndex index = f.routeViewModel.getMapIndex().getValue();
                                StationCard iconInfo = f.cardFactory.createCard(startPoint, legObj.getStartName(index), fromPoiId, legEndCode, true, true, f);
                                f.handler.post(new PanStepTask(f, iconInfo, 0));
                            }
                        } else {
                            f.handler.post(new LatLngTask(f, startPoint, startCode, LatLngTask.DISPLAY_BOARD_START));
                        }
                    }

                    // A single-leg journey is both first and last, so it gets a start and an end
                    // marker and no intermediate marker.
                    if (i == legList.length() - 1) {
                        if (legObj.isWalk()) {
                            String stopCode = legObj.getEndCode();
                            if (stopCode.length() > 0) {
                                f.handler.post(new LatLngTask(f, legEndPoint, legEndCode, LatLngTask.DISPLAY_STOP_END));
                            } else { // variety of routes includes to POI(to_poi_id)
                                // Mirrors the origin case, using this leg's start code as both the
                                // marker label and the card's paired code.
                                f.handler.post(new LatLngTask(f, legEndPoint, startCode, LatLngTask.DISPLAY_TO_POI));
                                String toPoiId = json.optString("to_poi_id");
                                MapIndex index = f.routeViewModel.getMapIndex().getValue();
                                StationCard iconInfo = f.cardFactory.createCard(legEndPoint, legObj.getEndName(index), toPoiId, startCode, true, true, f);
                                f.handler.post(new PanStepTask(f, iconInfo, 1));
                            }
                        } else {
                            f.handler.post(new LatLngTask(f, legEndPoint, legEndCode, LatLngTask.DISPLAY_ALIGHT_END));
                        }
                    } else {
                        // Non-final legs mark their end point. A leading walk gets DISPLAY_WALK.
                        // Otherwise the next leg counts as walking if its mode or its service
                        // operator code is WALK. For walk, bus, walk: leg 0 gets DISPLAY_WALK, leg
                        // 1 gets TRANSFER_PT, and leg 2 is last.
                        if ((i == 0) && legObj.isWalk()) {
                            f.handler.post(new LatLngTask(f, legEndPoint, startCode, LatLngTask.DISPLAY_WALK));
                        } else {
                            JSONObject nextLeg = legList.getJSONObject(i + 1);
                            boolean nextLegIsWalk = "WALK".equals(nextLeg.optString("mode"));
                            if (!nextLegIsWalk) {
                                JSONObject nextLegService = nextLeg.optJSONObject("service");
                                if (nextLegService != null) {
                                    JSONObject operator = nextLegService.optJSONObject("operator");
                                    if (operator != null) {
                                        String code = operator.optString("code");
                                        nextLegIsWalk = "WALK".equals(code);
                                    }
                                }
                            }
                            if (nextLegIsWalk) {
                                f.handler.post(new MarkerTask(f, legEndPoint, MarkerTask.TRANSFER_PT));
                            } else {
                                if (legObj.isWalk()) {
                                    f.handler.post(new MarkerTask(f, legEndPoint, MarkerTask.FIRST_WALK_PT));
                                } else {
                                    f.handler.post(new MarkerTask(f, legEndPoint, MarkerTask.RIDE_DEP_PT));
                                }
                            }
                        }
                    }

                    // Only walk legs carrying geometry.coords take the polyline path; ridden legs
                    // and walks without coordinates are drawn by drawLeg with the colored flag.
                    boolean polylineOnly = false;
                    if (legObj.isWalk()) {
                        if (((JSONObject) legObj.target).has("geometry")) {
                            JSONObject geometry = ((JSONObject) legObj.target).optJSONObject("geometry");
                            // A geometry value that is not an object yields null here, and the
                            // exception ends the loop through the outer catch.
                            Objects.requireNonNull(geometry);
                            if (geometry.has("coords")) {
                                polylineOnly = true;
                            }
                        }
                    }
                    if (polylineOnly) {
                        AppLog.debug("c0", "route has polyline, show this");
                        AppLog.debug("c0", "draw polyline service = " + leg.toString());
                        Service serviceModel;
                        // The service is resolved in order: the embedded service object, then
                        // service_code looked up in the MapIndex, then the WALK entry for walking
                        // legs, and last the UNSUPPORTED entry.
                        if (leg.has("service")) {
                            serviceModel = new Service(leg.optJSONObject("service"));
                        } else {
                            if (leg.has("service_code")) {
                                MapIndex index = f.routeViewModel.getMapIndex().getValue();
                                String serviceId = leg.optString("service_code");
                                serviceModel = index.getService(serviceId);
                            } else {
                                if (leg.has("mode") && leg.optString("mode").equals("WALK")) {
                                    MapIndex index = f.routeViewModel.getMapIndex().getValue();
                                    serviceModel = index.getService("WALK");
                                } else {
                                    MapIndex index = f.routeViewModel.getMapIndex().getValue();
                                    serviceModel = index.getService("UNSUPPORTED");
                                }
                            }
                        }
                        // A polyline leg queues both a DrawLegTask and a plain drawLeg call, in
                        // that order.
                        f.handler.post(new DrawLegTask(f, builder, i, serviceModel, legObj));
                        f.handler.post(new RetryTask(f, leg, i, builder, 0));
                    } else {
                        AppLog.debug("c0", "route has no polyline, show our own");
                        if (i == 0) {
                            // The from-POI task is queued before the first leg's draw and the
                            // to-POI task after the last leg's, each only when the journey json
                            // carries that id.
                            if (json.has("from_poi_id")) {
                                AppLog.debug("c0", "add a from POI polyline");
                                f.handler.post(new JsonTask(f, json, JsonTask.JSON_STATION_START));
                            }
                        }
                        f.handler.post(new RetryTask(f, leg, i, builder, 1));
                        if (i == legList.length() - 1) {
                            if (json.has("to_poi_id")) {
                                AppLog.debug("c0", "add a to POI polyline");
                                f.handler.post(new JsonTask(f, json, JsonTask.JSON_STATION_END));
                            }
                        }
                    }
                }

                // Not reached for an empty leg list or after a leg throws, so in those cases the
                // builder is never dispatched.
                f.handler.post(new DispatchTask(25, f, builder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
