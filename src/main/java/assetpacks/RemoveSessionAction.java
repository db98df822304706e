/*
 * Removes one session from the manager's map; it is meant to run through SessionManager.runAction,
 * which holds the manager's lock.
 */
package assetpacks;

/**
 * Drops a finished session from the session map.
 */
public final class RemoveSessionAction implements SessionAction {
    private final SessionManager manager;
    private final int sessionId;

    public RemoveSessionAction(SessionManager manager, int sessionId) {
        this.manager = manager;
        this.sessionId = sessionId;
    }

    @Override
    public Object execute() {
        // Gives the removed session, or null when no session had this id.
        return manager.sessions.remove(sessionId);
    }
}
