package core;

/**
 * Told when a service connection comes up or goes down.
 */
public interface StateListener {
    void onStateChanged(boolean connected);
}
