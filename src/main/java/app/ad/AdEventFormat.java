package app.ad;

/**
 * Labels for values shown in the debug menu.
 */
public final class AdEventFormat {
    private AdEventFormat() {
    }

    /**
     * The server environment's name: 1 production, 2 staging (CommsHelper.environment).
     */
    public static String formatEnvironment(int environment) {
        switch (environment) {
            case 1:
                return "PRD";
            case 2:
                return "STG";
            default:
                return "unknown (" + environment + ")";
        }
    }
}
