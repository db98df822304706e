package app.ad;

/**
 * Keys of the ad event properties, and labels that the debug menu shows.
 */
public final class AdEventFormat {
    private AdEventFormat() {
    }

    /** The property key of a kind: 3 is whether the SDK is active. */
    public static String keyFor(int kind) {
        switch (kind) {
            case 3:
                return "isActive";
            default:
                return "property" + kind;
        }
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
