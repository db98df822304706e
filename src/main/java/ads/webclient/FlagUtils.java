package ads.webclient;

import java.util.HashMap;

/**
 * Helpers for the int-coded enums (each value is its ordinal plus one, 0 being none) and small
 * event parameter maps.
 */
public final class FlagUtils {
    private FlagUtils() {
    }

    /** The ordinal of a coded enum value; 0 (none) throws. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("No enum value");
        }
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    /** Whether two coded enum values are the same constant. */
    public static boolean matches(int expected, int value) {
        return expected == value;
    }

    /**
     * Maps a subscription type (1 free, 2 lifetime or gifted, 3 recurring) to the plan shown: 1
     * lifetime, 2 subscription, 0 free.
     */
    public static int classify(int subscriptionType) {
        switch (subscriptionType) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /** A parameter map holding one entry. */
    public static HashMap<String, String> createParams(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
