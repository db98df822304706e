package app.core;

/**
 * Receives the values that a BaseState publishes.
 */
public interface EventListener {
    void onData(Object data);
}
