package app.ads2;

/**
 * The manager that a blended interstitial campaign reports its load and show results to.
 */
public interface AdEventListener {
}
