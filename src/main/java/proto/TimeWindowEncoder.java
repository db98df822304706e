/*
 * Exposes one shared TimeWindowEncoder through INSTANCE and declares nothing else.
 */
package proto;

/**
 * Encodes a TimeWindow.
 */
public final class TimeWindowEncoder {
    public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();
}
