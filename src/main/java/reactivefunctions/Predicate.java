package reactivefunctions;

/**
 * Decides whether an item of a reactive stream is kept.
 */
public interface Predicate {
    boolean test(Object value);
}
