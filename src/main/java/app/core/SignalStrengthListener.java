/*
 * Passes signal strength changes to its owning NetworkStateMonitor, at most once an hour.
 */
package app.core;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public final class SignalStrengthListener extends PhoneStateListener {
    /**
     * Starts at 0, so the first callback always reports, since the current time in milliseconds is
     * far above one hour.
     */
    public long lastReportTime;
    public final NetworkStateMonitor owner;

    public SignalStrengthListener(NetworkStateMonitor networkStateMonitor) {
        this.owner = networkStateMonitor;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        long time = System.currentTimeMillis();
        long elapsed = time - this.lastReportTime;
        int marker = NetworkStateMonitor.marker;
        // Report at most once an hour.
        if (elapsed > 3600000L) {
            // The time is updated before the report, so the next hour is counted from this call.
            this.lastReportTime = time;
            NetworkStateMonitor.onSignalStrengthsChanged(this.owner, signalStrength);
        }
    }
}
