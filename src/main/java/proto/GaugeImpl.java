/*
 * Implements Gauge with no fields or methods of its own.
 */
package proto;

public final class GaugeImpl implements Gauge {
}
