/*
 * Forwards signal strength changes to the shared NetworkStateMonitor at most once per hour.
 * lastUpdateTime starts at 0, so the first callback always passes, and later ones pass only after
 * 3600000 ms have elapsed.
 */
package app.core;

import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

public final class SignalStrengthMonitor extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {
    public static SignalStrengthMonitor instance;
    public static NetworkStateMonitor listener;
    public long lastUpdateTime;

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        long tmp = System.currentTimeMillis();
        // Forward at most one update per hour.
        if (tmp - this.lastUpdateTime > 3600000L) {
            this.lastUpdateTime = tmp;
            NetworkStateMonitor networkStateMonitor = listener;
            // The static listener may be unset; updates then still reset the hourly window but go
            // nowhere.
            if (networkStateMonitor != null) {
                NetworkStateMonitor.onSignalStrengthsChanged(networkStateMonitor, signalStrength);
            }
        }
    }
}
