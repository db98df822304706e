package app.logging;

/**
 * The push messages' log controller; its tag marks the debug menu's log switches.
 */
public final class LogController {
    public static final String TAG = "y7.d";
    private static LogController instance;

    private LogController() {
    }

    public static synchronized LogController getInstance() {
        if (instance == null) {
            instance = new LogController();
        }
        return instance;
    }
}
