package push;

import android.content.Context;

/**
 * Keeps the app's push token registration; set up at start with the application context.
 */
public final class PushTokenManager {
    public static final String TAG = "PushTokenManager";
    private static PushTokenManager instance;

    public Context context;

    public static synchronized PushTokenManager getInstance() {
        if (instance == null) {
            instance = new PushTokenManager();
        }
        return instance;
    }

    /**
     * Keeps the application context for the token work that follows.
     */
    public static void initialize(Context context) {
        getInstance().context = context.getApplicationContext();
    }
}
