/*
 * Starts a session inside SafeRunnable. If the agent's lifecycle tracker is not active yet, the
 * session's lifecycle listener is registered with it. Otherwise a SessionReadyTask is run on the
 * session at once.
 */
package app.core;

import app.session.SessionManager;

public final class StartSessionTask extends SafeRunnable {
    public final SessionManager session;

    public StartSessionTask(SessionManager session) {
        this.session = session;
    }

    @Override // app.core.SafeRunnable
    public final void execute() {
        if (!Agent.getInstance().lifecycleTracker.isActive()) {
            Agent.getInstance().lifecycleTracker.addListener(this.session.lifecycleListener);
        } else {
            this.session.runTask(new SessionReadyTask(this.session));
        }
    }
}
