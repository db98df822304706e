package ads.webclient;

import android.util.Log;

/**
 * The levels a log message goes out at, with their android.util.Log priority.
 */
public final class LogLevel {
    public static final LogLevel DEBUG = new LogLevel(Log.DEBUG);
    public static final LogLevel INFO = new LogLevel(Log.INFO);
    public static final LogLevel WARNING = new LogLevel(Log.WARN);
    public static final LogLevel ERROR = new LogLevel(Log.ERROR);

    public final int priority;

    private LogLevel(int priority) {
        this.priority = priority;
    }
}
