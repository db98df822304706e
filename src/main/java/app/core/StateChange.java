package app.core;

/**
 * Whether the app is in the foreground, with the last result known then.
 */
public final class StateChange {
    public final boolean foreground;
    public final ResultEvent lastResult;

    public StateChange(boolean foreground, ResultEvent lastResult) {
        this.foreground = foreground;
        this.lastResult = lastResult;
    }
}
