/*
 * Implements TimeWindow with no fields or methods of its own.
 */
package proto;

public final class TimeWindowImpl implements TimeWindow {
}
