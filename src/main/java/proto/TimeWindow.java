/*
 * Declares the TimeWindow type with no members; TimeWindowImpl implements it.
 */
package proto;

public interface TimeWindow {
}
