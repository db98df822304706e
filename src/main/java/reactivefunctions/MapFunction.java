package reactivefunctions;

/**
 * Maps each item of a reactive stream to a new value.
 */
public interface MapFunction {
    Object apply(Object input);
}
