package actions;

/**
 * Told when the ad's view is closed.
 */
public interface ActionCallback {
    void close();
}
