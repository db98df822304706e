/*
 * Declares the Timer type with no members; TimerImpl implements it.
 */
package proto;

public interface Timer {
}
