package ads.webclient;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.DebugCallback;

/**
 * The ad zones known to the app by id, and the thread the zone work runs on.
 */
public final class SdkEntry {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final HashMap<String, DebugCallback> ZONES = new HashMap<>();

    private SdkEntry() {
    }

    /**
     * The zone of an id; one not seen before is added.
     */
    public static synchronized DebugCallback lookup(String zoneId) {
        DebugCallback zone = ZONES.get(zoneId);
        if (zone == null) {
            zone = new DebugCallback(zoneId);
            ZONES.put(zoneId, zone);
        }
        return zone;
    }
}
