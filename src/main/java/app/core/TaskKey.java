package app.core;

/**
 * The key that groups requests in a KeyedExecutor.
 */
public interface TaskKey {
}
