package o5;

/**
 * Names the code of a remote config error.
 */
public final class a_2 {

    private static final String[] NAMES = {
        "UNKNOWN", "CONFIG_UPDATE_STREAM_ERROR", "CONFIG_UPDATE_MESSAGE_INVALID",
        "CONFIG_UPDATE_NOT_FETCHED", "CONFIG_UPDATE_UNAVAILABLE"
    };

    /**
     * The code's name, or "null" for a code outside the known ones.
     */
    public static String z(int code) {
        return code >= 0 && code < NAMES.length ? NAMES[code] : "null";
    }
}
