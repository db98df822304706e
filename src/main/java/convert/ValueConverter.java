/*
 * A single-method conversion that turns any value into another object.
 */
package convert;

public interface ValueConverter {
    Object apply(Object value);
}
