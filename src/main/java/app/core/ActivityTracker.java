package app.core;

/**
 * Listens for activity changes on behalf of tracker. A session tracker takes the first resumed
 * activity's name; any other tracker republishes its current value to its listeners.
 */
public final class ActivityTracker implements EventListener {
    public final Object tracker;
    public final int kind;

    public ActivityTracker(Object tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onData(Object data) {
        if (tracker instanceof SessionTracker2) {
            ((SessionTracker2) tracker).post(new DispatchTask(4, this, data));
            return;
        }
        BaseState state = (BaseState) tracker;
        for (EventListener listener : state.listeners) {
            state.start(listener);
        }
    }
}
