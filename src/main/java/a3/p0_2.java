package a3;

/**
 * Argument and state checks of the call streams.
 */
public final class p0_2 {
    private p0_2() {
    }

    /** Returns the reference; throws NullPointerException naming it when it is null. */
    public static <T> T m(T reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }

    /** Throws IllegalStateException with the message unless the state holds. */
    public static void p(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
