package rpc;

/**
 * The shared default instance that a user id lookup starts from.
 */
public final class Defaults {
    public static final Defaults value = new Defaults();

    private Defaults() {
    }
}
