package app.ads2;

import java.util.HashMap;

public final class ClickThrottle {
    public final HashMap lastCallTimes = new HashMap<>();

    // Returns true when the same key was accepted less than 5 seconds ago
    public final boolean isThrottled(String key) {
        long currentTime = System.currentTimeMillis();
        long lastCallTime = ((Number) lastCallTimes.getOrDefault(key, 0L)).longValue();

        if (currentTime - lastCallTime > 5000) {
            lastCallTimes.put(key, currentTime);
            return false;
        }
        return true;
    }
}
