/*
 * Holds a route's two ends as mutable ClusterRef fields. The name and id getters all return that
 * end's id, or null while the end is unset, so getFromName and getFromId always agree.
 */
package app.map;

import model.ClusterRef;

public final class RouteSelection {
    public ClusterRef from;
    public ClusterRef to;

    public final String getFromName() {
        ClusterRef clusterRef = this.from;
        return clusterRef == null ? null : clusterRef.id;
    }

    public final String getToName() {
        ClusterRef clusterRef = this.to;
        return clusterRef == null ? null : clusterRef.id;
    }

    public final String getFromId() {
        return getFromName();
    }

    public final String getToId() {
        return getToName();
    }

    /** The ends as the map names them: route1 the origin, route2 the destination. */
    public final ClusterRef getRoute1() {
        return from;
    }

    public final ClusterRef getRoute2() {
        return to;
    }
}
