/*
 * Implements Timer with no fields or methods of its own.
 */
package proto;

public final class TimerImpl implements Timer {
}
