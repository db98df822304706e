package app.ads2;

/**
 * Takes the interstitial that a campaign manager has loaded (see InterstitialLoadCallback).
 */
public interface InterstitialReadyListener {
}
