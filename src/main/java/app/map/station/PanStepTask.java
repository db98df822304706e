package app.map.station;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONException;
import org.json.JSONObject;

import card.StationCard;

/**
 * Places a journey's POI label card on the geographic map: step 0 labels the start, 1 the end.
 * The card is a route marker, so it goes when the route does.
 */
public final class PanStepTask implements Runnable {
    public final RouteFragment f;
    public final StationCard card;
    public final int step;

    public PanStepTask(RouteFragment f, StationCard card, int step) {
        this.f = f;
        this.card = card;
        this.step = step;
    }

    @Override
    public void run() {
        if (f.map == null) {
            return;
        }
        Marker marker = f.map.addMarker(new MarkerOptions().position(card.point).icon(card.icon)
                .anchor(0.5f, step == 0 ? 1f : 0f).zIndex(3f));
        try {
            JSONObject tag = new JSONObject();
            tag.put("type", "ROUTE");
            tag.put("routespecifictitle", true);
            tag.put("poi", card.poiId);
            marker.setTag(tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.markers.add(marker);
    }
}
