/*
 * Runs one deferred call on the fragment chosen by act. It either renders the whole journey from
 * json, or looks up and shows the start or end POI named in that same json.
 */
package app.map.station;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonTask implements Runnable {

    static final int JSON_ROUTE = 0;
    static final int JSON_STATION_START = 1;
    static final int JSON_STATION_END = 2;

    public final RouteFragment f;
    public final JSONObject json;
    public final int act;

    public JsonTask(RouteFragment f, JSONObject json, int action) {
        this.act = action;
        this.f = f;
        this.json = json;
    }

    @Override
    public void run() {
        switch (act) {
            case JSON_ROUTE:
                try {
                    // A malformed journey only prints its JSONException, so the task ends quietly
                    // without rendering.
                    f.showJourney(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case JSON_STATION_START:
                f.showPoi(f.routeViewModel.getPoiStore().findPoi(json.optString("from_poi_id")));
                break;

            // JSON_STATION_END and any unknown act land here; a missing to_poi_id is read by
            // optString as an empty string.
            default:
                f.showPoi(f.routeViewModel.getPoiStore().findPoi(json.optString("to_poi_id")));
                break;
        }
    }

}
