package app.core;

/**
 * Tracks the activity a session started in; listeners hear the name once it is known.
 */
public final class SessionTracker2 extends BaseState {
    public String activityName;
    public final StateMachine stateMachine = new StateMachine();
    public final ActivityTracker activityTracker = new ActivityTracker(this, 1);

    /** Tells the listeners the activity name. */
    public void refresh() {
        post(new NotifyTask(this, activityName, 0));
    }
}
