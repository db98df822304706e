/*
 * Exposes one shared ClientMetricsEncoder through INSTANCE and declares nothing else.
 */
package proto;

/**
 * Encodes a ClientMetrics.
 */
public final class ClientMetricsEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
}
