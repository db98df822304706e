package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import poi.OfficialMapItem;

import com.mxdata.dubaimetro.Market.R;

/**
 * Holds the views of the home screen's in-app web panel: its container, toolbar and web view
 * (primary is the view whose context starts the panel's intents).
 */
public final class MetroHelper {
    public Object primary;
    public Object container;
    public Object toolbar;
    public Object webView;
    /** The panel's overlay: back closes it first while it is visible. */
    public Object overlay;
    public int kind;
    /** As the POI store (kind 18): the bundle's POI file, {"pois": [...]}. */
    public Object secondary;

    /** The request a response timer watches (a timed-out request is cancelled by it). */
    public Object tertiary;
    public java.util.Timer timer;

    /** The response timer of a request. */
    public MetroHelper(HttpRequestTask request) {
        this.tertiary = request;
    }

    /** Stops the response timer, if one runs. */
    public synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public MetroHelper(int kind) {
        this.kind = kind;
    }

    /** The home screen's web panel, found in the activity's layout (hidden until a page opens). */
    public MetroHelper(Activity activity) {
        overlay = activity.findViewById(R.id.web_panel_overlay);
        container = overlay;
        primary = overlay;
        toolbar = activity.findViewById(R.id.web_panel_toolbar);
        webView = activity.findViewById(R.id.web_panel_view);
    }

    /**
     * The POI store's POI with the id, else the first with the code (a shortcut keeps a POI by its code, its station's
     * cluster id); null when there is none.
     */
    public OfficialMapItem findPoi(String id) {
        OfficialMapItem byCode = null;
        for (OfficialMapItem poi : loadStations(null, null, null)) {
            if (poi.getId().equals(id)) {
                return poi;
            }
            if (byCode == null && poi.getCode().equals(id)) {
                byCode = poi;
            }
        }
        return byCode;
    }

    public OfficialMapItem getPoiById(String id) {
        return findPoi(id);
    }

    /** Every POI of the POI store, for the search lists. */
    public ArrayList<OfficialMapItem> loadStations(Context context, RoutePlannerViewModel planner, MapViewModel map) {
        ArrayList<OfficialMapItem> pois = new ArrayList<>();
        JSONArray list = secondary instanceof JSONObject ? ((JSONObject) secondary).optJSONArray("pois") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject poi = list.optJSONObject(i);
            if (poi != null) {
                pois.add(new OfficialMapItem(poi));
            }
        }
        return pois;
    }

    /** As a typed server response: the raw HTTP response and its parsed body. */
    public Object raw;
    public Object body;

    public boolean isSuccessful() {
        return ((http.Response) raw).isSuccessful();
    }

    /** Whether the device was online when the network status was last read. */
    public boolean online;

    public void updateNetworkStatus() {
        ConnectivityManager manager = (ConnectivityManager) appcontext.ContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        online = info != null && info.isConnected();
    }
}
