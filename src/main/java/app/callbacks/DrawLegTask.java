/*
 * Turns one leg's coordinate array into a map polyline, adds each accepted point to the shared
 * bounds builder, and records the polyline in the fragment's list; nothing happens unless the
 * fragment's map exists.
 */
package app.callbacks;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.map.station.RouteFragment;
import app.transit.TaggedDelegate;
import transit.routing.Service;

/**
 * Draws a walk leg along the path its "geometry.coords" gives ([latitude, longitude] pairs) on
 * the geographic map, in the service's colour, and takes its points into the journey's bounds.
 */
public final class DrawLegTask implements Runnable {
    public final RouteFragment f;
    public final LatLngBounds.Builder builder;
    public final int index;
    public final Service service;
    public final TaggedDelegate leg;

    public DrawLegTask(RouteFragment f, LatLngBounds.Builder builder, int index, Service service, TaggedDelegate leg) {
        this.f = f;
        this.builder = builder;
        this.index = index;
        this.service = service;
        this.leg = leg;
    }

    @Override
    public void run() {
        // Without a map the leg is skipped entirely, and its points are not added to the bounds
        // either.
        if (f.map == null) {
            return;
        }
        JSONArray coords = ((JSONObject) leg.target).optJSONObject("geometry").optJSONArray("coords");
        ArrayList<LatLng> points = new ArrayList<>();
        // A missing coords array yields an empty polyline; entries that are not arrays of at least
        // two values are skipped, so [51.5] contributes nothing.
        for (int i = 0; coords != null && i < coords.length(); i++) {
            JSONArray pair = coords.optJSONArray(i);
            if (pair != null && pair.length() >= 2) {
                LatLng point = new LatLng(pair.optDouble(0), pair.optDouble(1));
                points.add(point);
                builder.include(point);
            }
        }
        // Grey is the fallback when the service or its line_background_color is absent.
        int colour = Color.GRAY;
        if (service != null && service.json != null && service.json.has("line_background_color")) {
            colour = Color.parseColor(service.json.optString("line_background_color"));
        }
        Polyline polyline = f.map.addPolyline(new PolylineOptions().addAll(points).color(colour).width(12f).zIndex(2f));
        try {
            // The tag records that this is a route line and its leg index, e.g.
            // {"route":true,"leg":2}.
            JSONObject tag = new JSONObject();
            tag.put("route", true);
            tag.put("leg", index);
            polyline.setTag(tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.polylines.add(polyline);
    }
}
