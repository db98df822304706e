/*
 * Holds the state of the foreground session: whether it has started, pause and foreground times,
 * activity count, tracker, reporter and screen times. A static helper logs the foreground time of
 * one screen as an event.
 */
package app.core;

import ads.webclient.FlagUtils;
import java.util.HashMap;

public final class SessionState {

    public boolean sessionStarted = false;
    public long foregroundStart = 0;
    public long lastPauseTime = 0;
    public int activityCount = 0;
    public boolean isPaused = false;
    public SessionTracker sessionTracker;
    public Reporter reporter;
    public final HashMap screenTimes = new HashMap();
    /** The running session; null between sessions. */
    public Object current;
    /** Names of the screens whose time is still being measured. */
    public final java.util.HashSet<String> pending = new java.util.HashSet<>();

    /**
     * Shared instance; nothing in this class assigns it.
     */
    public static SessionState instance;

    public static void reportForegroundTime(String screenName, String screenTimeKey, long duration) {
        // Parameters start from the current-screen key paired with screenTimeKey; the screen name
        // is then added with its duration as a decimal string, for example 1500 becomes "1500".
        HashMap<String, String> params = FlagUtils.createParams("fl.current.screen", screenTimeKey);
        params.put(screenName, Long.toString(duration));
        DebugCallback.getInstance().logEvent("Flurry.ForegroundTime", params);
    }
}
