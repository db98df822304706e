package app.common;

/**
 * Shared constants: the log tag of the session-based upsell checks.
 */
public final class Constants {
    public static final String TAG = "Constants";

    private Constants() {
    }
}
