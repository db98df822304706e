package com.flurry.sdk;

import app.core.BaseState;
import app.core.NotifyTask;
import app.core.ResultEvent;
import app.core.SessionTracker2;

/**
 * A state that keeps the last config or session result (p) and publishes it to its listeners.
 */
public class a_2 extends BaseState {
    /** The last result. */
    public ResultEvent p;
    /** The session tracker told when a result arrives. */
    public SessionTracker2 r_3 = new SessionTracker2();
    /** The value the session tracker's listeners get then. */
    public Object q;

    public final void d(Runnable task) {
        post(task);
    }

    /** Publishes the last result to the listeners. */
    public final void h() {
        post(new NotifyTask(this, p, 0));
    }
}
