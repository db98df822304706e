package app.core;

/**
 * The agent's locale state; m is read so the locale is set up before the request reads it.
 */
public final class p0_2 {
    public static final java.util.Locale m = java.util.Locale.getDefault();

    private p0_2() {
    }
}
