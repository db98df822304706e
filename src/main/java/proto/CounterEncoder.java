package proto;

/**
 * Encodes a Counter.
 */
public final class CounterEncoder {
    public static final CounterEncoder INSTANCE = new CounterEncoder();
}
