package ads;

/**
 * The app's ad manager as the ad code sees it.
 */
public interface AdListener2 {
}
