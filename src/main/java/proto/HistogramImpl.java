/*
 * Implements Histogram with no fields or methods of its own.
 */
package proto;

public final class HistogramImpl implements Histogram {
}
