package app.station;

/**
 * Whether a departure row is expanded.
 */
public final class AdDebugState {
    public boolean enabled;
}
