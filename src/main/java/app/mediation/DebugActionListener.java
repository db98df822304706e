package app.mediation;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

import java.util.HashMap;

/**
 * The rewarded ad last loaded for each zone, with the callback that its video and reward events
 * go to.
 */
public final class DebugActionListener {
    private static final HashMap<String, DebugActionListener> BY_ZONE = new HashMap<>();

    public final String zoneId;
    public final MediationRewardedAdCallback callback;
    /** Guards pending. */
    public final Object lock = new Object();
    /** The action waiting to be reported; null when none. */
    public Object pending;

    public DebugActionListener(String zoneId, MediationRewardedAdCallback callback) {
        this.zoneId = zoneId;
        this.callback = callback;
    }

    /** Makes this the rewarded ad of its zone. */
    public void register() {
        synchronized (BY_ZONE) {
            BY_ZONE.put(zoneId, this);
        }
    }

    /** The rewarded ad of a zone, or null when none was loaded. */
    public static DebugActionListener getLastActionTaken(String zoneId) {
        synchronized (BY_ZONE) {
            return BY_ZONE.get(zoneId);
        }
    }
}
