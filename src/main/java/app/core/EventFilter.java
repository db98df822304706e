/*
 * Contract for checks that decide whether an Event passes or is dropped: filter returns NO_DROP to
 * let it through or one of the DROP_ constants naming the DropPolicy reason, and reset is a
 * separate hook that an implementation may leave empty, as OriginFilter does.
 */
package app.core;

public interface EventFilter {
    /**
     * Each constant is an interface field built once and shared by all implementations, so filters
     * hand back the same instance for a given policy instead of allocating per event.
     */
    public static final ObjectHolder NO_DROP = new ObjectHolder(15, DropPolicy.DO_NOT_DROP, null);
    public static final ObjectHolder DROP_UNIQUE_NAME_EXCEEDED = new ObjectHolder(15, DropPolicy.DROP_EVENTS_UNIQUE_NAME_EXCEEDED, null);
    public static final ObjectHolder DROP_NAME_INVALID = new ObjectHolder(15, DropPolicy.DROP_EVENTS_NAME_INVALID, null);
    public static final ObjectHolder DROP_COUNT_EXCEEDED = new ObjectHolder(15, DropPolicy.DROP_EVENTS_COUNT_EXCEEDED, null);
    public static final ObjectHolder DROP_STANDARD_COUNT_EXCEEDED= new ObjectHolder(15, DropPolicy.DROP_STANDARD_EVENTS_COUNT_EXCEEDED, null);
    public static final ObjectHolder DROP_TIMED_START_NOT_FOUND = new ObjectHolder(15, DropPolicy.DROP_TIMED_EVENTS_START_NOT_FOUND, null);
    public static final ObjectHolder DROP_ERROR_COUNT_EXCEEDED = new ObjectHolder(15, DropPolicy.DROP_ERROR_COUNT_EXCEEDED, null);
    public static final ObjectHolder DROP_ORIGINS_COUNT_EXCEEDED = new ObjectHolder(15, DropPolicy.DROP_ORIGINS_COUNT_EXCEEDED, null);
    public static final ObjectHolder DROP_SESSION_PROPERTIES_COUNT_EXCEEDED = new ObjectHolder(15, DropPolicy.DROP_SESSION_PROPERTIES_COUNT_EXCEEDED, null);
    public static final ObjectHolder DROP_USER_PROPERTY_KEY_INVALID = new ObjectHolder(15, DropPolicy.DROP_USER_PROPERTIES_KEY_INVALID, null);
    public static final ObjectHolder DROP_USER_PROPERTIES_COUNT_EXCEEDED = new ObjectHolder(15, DropPolicy.DROP_USER_PROPERTIES_COUNT_EXCEEDED, null);
    public static final ObjectHolder DROP_USER_PROPERTY_UNIQUE_KEY_EXCEEDED = new ObjectHolder(15, DropPolicy.DROP_USER_PROPERTIES_UNIQUE_KEY_EXCEEDED, null);

    void reset();

    /**
     * OriginFilter answers NO_DROP for every event type other than ORIGIN_ATTRIBUTE, so a filter
     * can pass through the types it does not judge.
     */
    ObjectHolder filter(Event event);
}
