package app.ads2;

import app.migration.MigrationManager;

/**
 * The app-wide managers that screens share.
 */
public final class AppServices {
    private AppServices() {
    }

    public static ConsentManager getConsentManager() {
        return ConsentManager.getInstance();
    }

    /**
     * The one migration manager, made on first use.
     */
    public static MigrationManager getMigrationManager() {
        return (MigrationManager) MigrationManager.lazyInstance.getValue();
    }
}
