package rewarded;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import adevents.AdListener2;

/**
 * Receives the rewarded ad network's events; the renderers waiting on them are kept weakly by
 * zone id.
 */
public final class RewardedEventForwarder extends AdListener2 {
    public static final HashMap<String, WeakReference<RewardedRenderer>> listeners = new HashMap<>();
    private static RewardedEventForwarder instance;

    public static synchronized RewardedEventForwarder getInstance() {
        if (instance == null) {
            instance = new RewardedEventForwarder();
        }
        return instance;
    }
}
