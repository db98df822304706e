package app.testing;

/**
 * Switches for runs under test.
 */
public final class TestFlags {
    /** When set, fragment transitions finish at once. */
    public static boolean disableAnimations;

    private TestFlags() {
    }
}
