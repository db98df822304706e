package pool;

/**
 * A key that goes back to its pool once a lookup is done with it.
 */
public interface Poolable {
    void offer();
}
