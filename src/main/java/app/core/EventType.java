package app.core;

/**
 * The kinds of event that pass through the analytics pipeline.
 */
public enum EventType {
    ANALYTICS_EVENT,
    ANALYTICS_ERROR,
    FLUSH_FRAME,
    ORIGIN_ATTRIBUTE,
    SESSION_ID,
    USER_PROPERTY,
    /** A frame of its own kind (counters, statistics, messages); it is never filtered. */
    FRAME
}
