package logging;

import android.util.Log;

/**
 * Log output of the in-app messaging code.
 */
public final class Logging {

    public static void logd(String message) {
        Log.d("FIAM.Headless", message);
    }

    /** Logs a labelled pair of values, e.g. "Inset (top, bottom): 24, 0". */
    public static void logdPair(String label, int first, int second) {
        logd(label + ": " + first + ", " + second);
    }

    public static void logi(String message) {
        Log.i("FIAM.Headless", message);
    }
}
