package app.core;

/**
 * Owns the state that keeps the last result and publishes foreground changes with it.
 */
public final class StateHolder {
    public final ResultState baseState = new ResultState();

    /** The last result, published to the listeners with each change. */
    public static final class ResultState extends BaseState {
        public ResultEvent lastResult;

        public void publish(Object value) {
            post(new NotifyTask(this, value, 0));
        }
    }
}
