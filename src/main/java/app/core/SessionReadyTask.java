package app.core;

import app.session.SessionManager;

/**
 * Starts the session manager's session once the lifecycle tracking is active.
 */
public final class SessionReadyTask extends SafeRunnable {
    public final SessionManager session;

    public SessionReadyTask(SessionManager session) {
        this.session = session;
    }

    @Override
    public void execute() {
        session.init();
    }
}
