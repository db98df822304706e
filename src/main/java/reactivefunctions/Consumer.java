package reactivefunctions;

/**
 * Receives each item (or error) of a reactive stream.
 */
public interface Consumer {
    void accept(Object value);
}
