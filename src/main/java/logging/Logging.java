package logging;

import android.util.Log;

/**
 * Log output of the in-app messaging code.
 */
public final class Logging {

    public static void logd(String message) {
        Log.d("FIAM.Headless", message);
    }

    public static void logi(String message) {
        Log.i("FIAM.Headless", message);
    }
}
