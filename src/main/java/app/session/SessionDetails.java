/*
 * Value type for a session: equals and hashCode depend only on sessionId, so instances with the
 * same id are interchangeable as map keys.
 */
package app.session;

/**
 * Represents the details of a session.
 *
 * @property sessionId The identifier of the session.
 **/
public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ')';
    }

    @Override
    public final int hashCode() {
        // Dereferences sessionId, so a null id throws here.
        return this.sessionId.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SessionDetails)) {
                return false;
            }

            SessionDetails that = (SessionDetails) other;
            if (!h7.a_2.b(this.sessionId, that.sessionId)) {
                return false;
            }
        }

        return true;
    }
}
