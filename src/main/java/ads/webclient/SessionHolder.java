package ads.webclient;

/**
 * Gives message handlers the session manager they work on.
 */
public final class SessionHolder {
    public final SessionManager sessionManager;

    public SessionHolder(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }
}
