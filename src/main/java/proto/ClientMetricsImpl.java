/*
 * Implements ClientMetrics, which requires no methods, and adds no state.
 */
package proto;

public final class ClientMetricsImpl implements ClientMetrics {
}
