package app.core;

/**
 * The agent's queue of session work; it remembers when the last session was recorded.
 */
public final class EventCollector extends BaseState {
    public long lastSessionTime;
}
