/*
 * First leg of a journey, holding position, labels, a walking flag and an SVG cluster besides
 * BaseLeg's ids and index. toJson serializes it with is_start_leg always true. The label getters
 * pass through the transliterator when it is enabled and otherwise return the stored text.
 */
package app.journey;

import app.data.LocaleTransliterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartLeg extends BaseLeg {
    public String latitude;
    public String longitude;
    public JSONObject json;
    public String label;
    public String fromLabel;
    public String toLabel;
    public boolean walking = false;
    public String svgCluster;

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("from_id", fromId);
            obj.put("to_id", toId);

            obj.put("is_start_leg", true);
            obj.put("is_walking", walking);

            // Either way the leg is hidden on the SVG map; a walking start carries its cluster,
            // and any other start points at SVG leg 0.
            if (walking) {
                obj.put("svg_map_show_leg", false);
                obj.put("svg_map_cluster", svgCluster);
            } else {
                obj.put("svg_map_show_leg", false);
                obj.put("svg_map_leg", 0);
            }
            obj.put("geo_map_show_leg", true);
            obj.put("geo_map_leg", legIndex);
            obj.put("geo_map_latitude", latitude);
            obj.put("geo_map_longitude", longitude);
            obj.put("stationAtStart", fromId);
            obj.put("stationAtEnd", toId);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public String getToLabel() {
        if (LocaleTransliterator.getInstance().isEnabled()) {
            return LocaleTransliterator.getInstance().transliterate(toLabel);
        }

        return toLabel;
    }

    public String getFromLabel() {
        if (LocaleTransliterator.getInstance().isEnabled()) {
            return LocaleTransliterator.getInstance().transliterate(fromLabel);
        }

        return fromLabel;
    }
}
