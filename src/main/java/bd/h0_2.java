package bd;

/**
 * A type as the reflection code describes it.
 */
public interface h0_2 {
}
