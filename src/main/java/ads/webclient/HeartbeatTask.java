package ads.webclient;

import org.json.JSONArray;

/**
 * The controller heartbeat. heartbeatTask sends a heartbeat and arms runner, the check that
 * declares the controller gone when no answer came in time; an answer (process) disarms it and
 * sends the next heartbeat after the manager's interval.
 */
public final class HeartbeatTask {
    private static HeartbeatTask instance;

    public Runnable heartbeatTask;
    public Runnable runner;
    public Runnable pendingCheck;
    public JsonArray lastReply;
    public AdSettings adSettings;

    public static synchronized HeartbeatTask getInstance() {
        if (instance == null) {
            instance = new HeartbeatTask();
        }
        return instance;
    }

    /**
     * The controller asked for heartbeats or answered one.
     */
    public void process(AdMessage message) {
        AdUtils.cancel(runner);
        runner = null;
        pendingCheck = null;
        lastReply = new JsonArray(new JSONArray().put(message.json.data));
        AdManager manager = AdManager.active;
        long interval = adSettings != null ? adSettings.intervalMillis
                : manager != null ? manager.heartbeatInterval : 30000L;
        if (heartbeatTask == null) {
            heartbeatTask = new MultiTask(this, 12);
        }
        AdUtils.cancel(heartbeatTask);
        AdUtils.postDelayed(heartbeatTask, interval);
    }

    /**
     * Ends the heartbeats: nothing more is sent or checked.
     */
    public void reset() {
        AdUtils.cancel(heartbeatTask);
        AdUtils.cancel(runner);
        heartbeatTask = null;
        runner = null;
        pendingCheck = null;
    }

    public void stop() {
        reset();
    }
}
