package model;

import app.melvovio.pan.StationMarker;
import poi.OfficialMapItem;

/**
 * One end of a route: a station, given by its id or name, and the point of interest the route
 * walks to or from, if any. Readers take the station as id, clusterName or stationName, and the
 * POI as poi, item, mapItem or officialItem.
 */
public final class ClusterRef {
    public final String id;
    public final String clusterName;
    public final String stationName;
    public final OfficialMapItem poi;
    public final OfficialMapItem item;
    public final OfficialMapItem mapItem;
    public final OfficialMapItem officialItem;
    public StationMarker marker;

    public ClusterRef(String id) {
        this(id, null);
    }

    public ClusterRef(String id, OfficialMapItem poi) {
        this.id = id;
        this.clusterName = id;
        this.stationName = id;
        this.poi = poi;
        this.item = poi;
        this.mapItem = poi;
        this.officialItem = poi;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClusterRef)) {
            return false;
        }
        ClusterRef ref = (ClusterRef) other;
        String poiId = this.poi == null ? null : this.poi.getId();
        String otherPoiId = ref.poi == null ? null : ref.poi.getId();
        return java.util.Objects.equals(this.id, ref.id) && java.util.Objects.equals(poiId, otherPoiId);
    }

    @Override
    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }
}
