/*
 * Declares the Gauge type with no members; GaugeImpl implements it.
 */
package proto;

public interface Gauge {
}
