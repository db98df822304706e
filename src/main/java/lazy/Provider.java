package lazy;

/**
 * Supplies an object on request.
 */
public interface Provider {
    Object get();
}
