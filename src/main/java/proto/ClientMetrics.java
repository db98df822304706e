/*
 * Declares the ClientMetrics type, which has no members; ClientMetricsImpl implements it.
 */
package proto;

public interface ClientMetrics {
}
