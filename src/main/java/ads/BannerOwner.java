package ads;

/**
 * A banner that owns its ad view and follows its activity's lifecycle.
 */
public interface BannerOwner {
}
