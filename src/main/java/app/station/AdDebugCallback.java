package app.station;

/**
 * A departure row that shows or hides its details.
 */
public interface AdDebugCallback {
    void onStateChanged(boolean expanded, boolean animate);
}
