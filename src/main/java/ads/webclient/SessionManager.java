package ads.webclient;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live ad sessions (banner views), interstitial configs and ad containers, by id.
 */
public final class SessionManager {
    public final Object lock = new Object();
    public final ConcurrentHashMap<String, AdSession> sessions = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, AdConfig> adConfigs = new ConcurrentHashMap<>();
    public final HashMap<String, AdContainer> containers = new HashMap<>();

    public ConcurrentHashMap<String, AdSession> getAdSessions() {
        return sessions;
    }

    /**
     * Reports a message that named an ad session or container that does not exist.
     */
    public static void error(int messageId, String id) {
        Log.e("AdColony", "Message " + messageId + " sent with invalid id: " + id);
    }

    /**
     * Drops the interstitial configs of a closed ad view type.
     */
    public void close(String type) {
        if (type != null) {
            adConfigs.remove(type);
        }
    }

    /**
     * Removes a container and every view in it.
     */
    public void destroyContainer(AdContainer container) {
        synchronized (lock) {
            containers.remove(container.sessionId);
        }
        container.removeAllViews();
        container.destroyed = true;
        AdJsonObject info = new AdJsonObject();
        synchronized (info.data) {
            try {
                info.data.put("id", container.sessionId);
            } catch (org.json.JSONException ignored) {
                // a String value under a fixed key cannot fail
            }
        }
        new AdMessage(container.owner, info, "AdContainer.on_destroyed").send();
    }
}
