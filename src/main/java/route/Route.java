package route;

/**
 * A pair of values: a time picked as (hour, minute), or a recent pick as (id, type), where the
 * type is "cluster" for a station or "poi" for a point of interest.
 */
public final class Route {
    public final Object first;
    public final Object second;
    public final Object id;
    public final Object type;

    public Route(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.id = first;
        this.type = second;
    }
}
