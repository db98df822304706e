package app.core;

import java.util.Map;

/**
 * Logs the agent's own events (such as the foreground time) into the analytics pipeline.
 */
public final class DebugCallback {
    private static DebugCallback instance;

    public static synchronized DebugCallback getInstance() {
        if (instance == null) {
            instance = new DebugCallback();
        }
        return instance;
    }

    public void logEvent(String name, Map<String, String> params) {
        AnalyticsEventLogger.logEvent(name, 0, params, false, false, System.currentTimeMillis(), 0L);
    }
}
