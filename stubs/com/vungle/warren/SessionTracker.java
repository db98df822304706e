// Stand-in for the Vungle SDK's SessionTracker (the SDK is not served by any registry): keeps
// the events it is given.
package com.vungle.warren;

import com.vungle.warren.model.SessionData;

import java.util.ArrayList;
import java.util.List;

public final class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();
    public final List<SessionData> events = new ArrayList<>();

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void trackEvent(SessionData event) {
        events.add(event);
    }
}
