package ads;

import app.ads2.AdActionHandler;

/**
 * The app's ad manager as the ad code sees it.
 */
public interface AdListener2 extends AdActionHandler {
    /** The holder's code, as the map update callback reads it when it starts. */
    int adCode = 0;

    /**
     * An event that the ad code's controller sends; the app's manager takes none.
     */
    default void onEvent(Object event) {
    }
}
