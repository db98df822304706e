package ads.webclient;

import android.util.Log;

/**
 * Writes the ad code's log lines: an error line always, others only up to the controller's log
 * level.
 */
public final class AdReporter {
    private int level = LogConfig.level;

    /** Takes the log level that the controller last set. */
    public void refresh() {
        level = LogConfig.level;
    }

    public void report(boolean error, String message, int messageLevel, int kind) {
        if (error) {
            Log.e("AdColony", message);
        } else if (messageLevel <= level) {
            Log.d("AdColony", message);
        }
    }

    public void log(boolean error, String message, int messageLevel, int kind) {
        report(error, message, messageLevel, kind);
    }
}
