/*
 * Declares the Counter type with no members; CounterImpl implements it.
 */
package proto;

public interface Counter {
}
