package app.lb;

/**
 * The plain strategy, used while no shared one is set.
 */
public final class NoOpStrategy implements Strategy {
    /**
     * The shared strategy; while it is null, ServiceUtil hands out a new plain one.
     */
    public static NoOpStrategy sharedInstance;
}
