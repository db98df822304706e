package ld;

/**
 * String tests.
 */
public final class k_2 {
    private k_2() {
    }

    /** Whether the text starts with the prefix, optionally ignoring case. */
    public static boolean J1(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
