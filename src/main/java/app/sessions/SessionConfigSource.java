package app.sessions;

/**
 * A source of session settings.
 *
 * <p>{@code null} in any return means this source has no value for that field.
 */
public interface SessionConfigSource {
    /**
     * Refreshes this source's values. Sources with static values may no-op.
     */
    Object refresh(kotlin.coroutines.Continuation completion);

    Boolean isSessionEnabled();
    Double getSamplingRate();
    /**
     * Null when unset, so callers can fall back to another source.
     */
    kotlin.time.Duration getRestartTimeout();
}
