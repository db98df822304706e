package poi;

import org.json.JSONArray;
import org.json.JSONObject;

import model.Shortcut;

/**
 * A point of interest of the map bundle's POI file, reached on foot from its nearest station.
 * Its JSON gives "id", "name", "local_name", "cluster_id" (the station), "geo_lat",
 * "geo_long", "walk_mins" (the walk from the station) and "coords" (the walk's path, as
 * [latitude, longitude] pairs).
 */
public final class OfficialMapItem implements Shortcut {
    public final JSONObject json;

    public OfficialMapItem(JSONObject json) {
        this.json = json;
    }

    @Override
    public final String getId() {
        return this.json.optString("id");
    }

    public final String getPoiId() {
        return this.getId();
    }

    /** The code a POI is opened by, as the search keys a POI pick: its station's cluster id. */
    @Override
    public final String getCode() {
        return this.getClusterId();
    }

    public final String getReference() {
        return this.getCode();
    }

    @Override
    public final String getName() {
        return this.json.optString("name");
    }

    public final String name() {
        return this.getName();
    }

    @Override
    public final String getLabel() {
        return this.getName();
    }

    /**
     * What recents keep for a point of interest: its id.
     */
    @Override
    public final String getIdentifier() {
        return this.getId();
    }

    @Override
    public final String getSearchableName() {
        return this.getName();
    }

    @Override
    public final String getType() {
        return "poi";
    }

    /**
     * The name in the local language, or the name when there is none.
     */
    public final String getLocalName() {
        return this.json.optString("local_name", this.getName());
    }

    /**
     * The id of the station the POI is walked to from.
     */
    public final String getClusterId() {
        return this.json.optString("cluster_id");
    }

    public final double latitude() {
        return this.json.optDouble("geo_lat");
    }

    public final double longitude() {
        return this.json.optDouble("geo_long");
    }

    public final int getWalkDuration() {
        return this.json.optInt("walk_mins");
    }

    public final int durationMinutes() {
        return this.getWalkDuration();
    }

    public final JSONArray coordinates() {
        JSONArray coords = this.json.optJSONArray("coords");
        return coords == null ? new JSONArray() : coords;
    }
}
