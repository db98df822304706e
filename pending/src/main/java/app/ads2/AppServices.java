package app.ads2;

/**
 * The app-wide managers that screens share.
 */
public final class AppServices {
    private AppServices() {
    }

    public static ConsentManager getConsentManager() {
        return ConsentManager.getInstance();
    }
}
