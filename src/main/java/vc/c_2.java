package vc;

/**
 * A test on a value.
 */
public interface c_2 {
    boolean test(Object value);
}
