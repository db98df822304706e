package proto;

/**
 * Encodes a Gauge.
 */
public final class GaugeEncoder {
    public static final GaugeEncoder INSTANCE = new GaugeEncoder();
}
