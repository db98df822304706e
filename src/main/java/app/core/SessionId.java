/*
 * Mutable holder for one string value, which may be left null.
 */
package app.core;

public final class SessionId {
    public String value;

    public SessionId() {
    }

    public SessionId(String value) {
        this.value = value;
    }
}
