package app.ad;

/**
 * Keys of the ad event properties.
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
}
