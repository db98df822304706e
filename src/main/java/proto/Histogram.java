/*
 * Declares the Histogram type with no members; HistogramImpl implements it.
 */
package proto;

public interface Histogram {
}
