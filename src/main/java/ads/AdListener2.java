package ads;

import app.ads2.AdActionHandler;

/**
 * The app's ad manager as the ad code sees it.
 */
public interface AdListener2 extends AdActionHandler {
}
