package flurry;

/**
 * The Flurry session owner. AnalyticsManager fetches it before each Flurry call, so it exists
 * once Flurry is used.
 */
public final class FlurryHandler {
    private static FlurryHandler instance;

    public static synchronized FlurryHandler getInstance() {
        if (instance == null) {
            instance = new FlurryHandler();
        }
        return instance;
    }
}
