/*
 * Declares an empty interface with no methods to implement.
 */
package types;

public interface KotlinType {
}
