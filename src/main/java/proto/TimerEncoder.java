package proto;

/**
 * Encodes a Timer.
 */
public final class TimerEncoder {
    public static final TimerEncoder INSTANCE = new TimerEncoder();
}
