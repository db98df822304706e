package app.analytics;

/**
 * Static analytics state shared by the purchase and search screens.
 */
public final class Analytics {
    /**
     * Read by the update callbacks; never set, so always 0.
     */
    public static int analyticsCode;
    /**
     * The handler that HomeActivity makes for analytics work; null before HomeActivity starts.
     */
    public static Object handler;

    private Analytics() {
    }
}
