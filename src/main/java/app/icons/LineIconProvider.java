package app.icons;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON settings object, such as the metadata of the network. The shared instance also holds the
 * line icons of the map bundle: "services" maps a service code to an icon id and "icons" maps an
 * icon id to the icon's SVG.
 */
public final class LineIconProvider {
    public static LineIconProvider instance;
    public final JSONObject config;
    public JSONObject iconData;

    public LineIconProvider(String json) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(json);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.config = parsed;
    }

    public static LineIconProvider getInstance() {
        if (instance == null) {
            instance = new LineIconProvider("{}");
        }
        return instance;
    }

    /**
     * The provider of the bundle's line icons.
     */
    public static LineIconProvider create() {
        return getInstance();
    }

    public final boolean isValid() {
        return this.config.length() > 0;
    }

    public final boolean isReady() {
        return this.iconData != null;
    }

    /**
     * The icon of a service: the one the icon set names for its code, else the one with its own
     * icon id; null when the set has neither.
     */
    public final String iconFor(String code, String iconId) {
        if (this.iconData == null) {
            return null;
        }
        JSONObject services = this.iconData.optJSONObject("services");
        JSONObject icons = this.iconData.optJSONObject("icons");
        if (icons == null) {
            return null;
        }
        String id = services == null ? null : services.optString(code, null);
        if (id == null || !icons.has(id)) {
            id = iconId;
        }
        return icons.optString(id, null);
    }

    /**
     * The zoom the map opens at, from the "default_zoom" of the network's metadata.
     */
    public final float getDefaultZoom() {
        return (float) this.config.optDouble("default_zoom", 1.0);
    }
}
