package proto;

/**
 * Encodes a Histogram.
 */
public final class HistogramEncoder {
    public static final HistogramEncoder INSTANCE = new HistogramEncoder();
}
