package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the events that wait for an active session, and the crash files found from earlier runs.
 */
public final class SessionController {
    /** Whether a session is active; queued events are sent only then. */
    public static volatile boolean active;

    public final List<Event> queue = new ArrayList<>();
    public final List<String> filePaths = new ArrayList<>();

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /** Sends the queued events while a session is active; otherwise they keep waiting. */
    public void processQueue() {
        if (!active) {
            return;
        }
        for (Event event : queue) {
            Dispatcher.getInstance().post(event);
        }
        queue.clear();
    }

    public void addFilePaths(List<String> paths) {
        filePaths.addAll(paths);
    }
}
