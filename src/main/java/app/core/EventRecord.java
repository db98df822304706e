/*
 * Groups an event name and a session id with a parameter map; all three are stored exactly as
 * passed, and the map reference is not copied.
 */
package app.core;

import java.util.Map;

public final class EventRecord {
    public final String eventName;
    public final String sessionId;
    public final Map params;

    public EventRecord(String eventName, String sessionId, Map params) {
        this.eventName = eventName;
        this.sessionId = sessionId;
        this.params = params;
    }
}
