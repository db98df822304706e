package rating;

/**
 * The rating prompt's session count: set once this process has counted its session.
 */
public final class RatingHandler {
    public static boolean sessionCounted;

    private RatingHandler() {
    }
}
