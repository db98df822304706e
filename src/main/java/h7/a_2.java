package h7;

/**
 * The app's null-safe equality check.
 */
public final class a_2 {

    /**
     * True when both are null, or when a equals b.
     */
    public static boolean b(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
