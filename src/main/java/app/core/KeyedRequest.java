package app.core;

/**
 * A request submitted to a KeyedExecutor under a key.
 */
public interface KeyedRequest extends Runnable {
}
