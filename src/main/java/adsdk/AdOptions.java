package adsdk;

/**
 * The options of an ad request to the rewarded ad network; the app sets none.
 */
public final class AdOptions {
}
