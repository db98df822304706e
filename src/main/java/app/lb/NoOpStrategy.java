package app.lb;

/**
 * The strategy used while no shared one is installed: it does nothing.
 */
public final class NoOpStrategy implements Strategy {
    /** The installed shared strategy; null until one is set. */
    public static Strategy sharedInstance;
}
