package app.session;

import android.content.Context;

import ads.identifier.HealthCheckReporter;

import app.lb.ServiceUtil;

import util.log.AppLog;

/**
 * The health check's session keeper (its log tag is "a"). SubwayApplication sets it up at start
 * and BackgroundManager tells it when the app returns to the foreground. A session ends when the
 * app stays in the background for longer than sessionTimeout seconds: BackgroundManager stores
 * when the app went to the background, and the next start or return to the foreground after
 * such a gap reports the ended session with a health check.
 */
public final class SessionManager {
    public static SessionManager instance;

    public String appName;
    /**
     * Seconds in the background that end a session.
     */
    public int sessionTimeout = 1800;
    /**
     * The stored background time whose session end was last reported; -1 before any.
     */
    private long reportedSessionEnd = -1;

    /** Starts the session once the lifecycle tracking reports the app active. */
    public final app.core.EventListener lifecycleListener = data -> runTask(new app.core.SessionReadyTask(this));
    private final java.util.concurrent.Executor taskExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** Runs the task off the calling thread, after the ones run before it. */
    public void runTask(Runnable task) {
        taskExecutor.execute(task);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Runs once the context and the app name are set. A first start, with no stored session end,
     * counts as a new session.
     */
    public void init() {
        AppLog.debug("a", "init [" + appName + "]");
        checkSessionEnd();
    }

    public void onAppInForeground() {
        AppLog.debug("a", "onAppInForeground");
        checkSessionEnd();
    }

    /**
     * Judges the time spent in the background again under a changed timeout.
     */
    public void resetSessionTimer() {
        AppLog.debug("a", "resetSessionTimer [" + sessionTimeout + "]");
        checkSessionEnd();
    }

    private void checkSessionEnd() {
        HealthCheckReporter reporter = HealthCheckReporter.getInstance();
        Context context = reporter.contextRef == null ? null : reporter.contextRef.get();
        if (context == null) {
            return;
        }
        long lastSessionEnd = context.getSharedPreferences("healthcheck", Context.MODE_PRIVATE).getLong("lastsessionend", 0L);
        // Each session end is reported once, and a return within the timeout continues the session.
        if (lastSessionEnd == reportedSessionEnd || System.currentTimeMillis() - lastSessionEnd <= sessionTimeout * 1000L) {
            return;
        }
        reportedSessionEnd = lastSessionEnd;
        AppLog.debug("a", "session ended, send healthcheck");
        // The hashed user id is refreshed first; the reporter then sends the health check.
        ServiceUtil.INSTANCE.fetchUserId(context, reporter);
    }
}
