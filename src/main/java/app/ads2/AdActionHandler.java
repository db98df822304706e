package app.ads2;

/**
 * The app's ad manager, which BlendedInterstitialManager reports interactions to for the ad debug
 * view.
 */
public interface AdActionHandler {
}
