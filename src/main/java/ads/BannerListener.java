package ads;

/**
 * Marks a listener of the banner: the screen that shows it and the ads manager.
 */
public interface BannerListener {
}
