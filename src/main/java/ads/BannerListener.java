package ads;

/**
 * Hears from the banner that it has shown an ad.
 */
public interface BannerListener {
    default void onBannerDisplayed() {
    }
}
