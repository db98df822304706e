/*
 * Implements Counter with no fields or methods of its own.
 */
package proto;

public final class CounterImpl implements Counter {
}
