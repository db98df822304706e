package ads;

import app.ads2.AdActionHandler;

/**
 * The app's ad manager as the ad code sees it.
 */
public interface AdListener2 extends AdActionHandler {
    /**
     * An event that the ad code's controller sends; the app's manager takes none.
     */
    default void onEvent(Object event) {
    }
}
