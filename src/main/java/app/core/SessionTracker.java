package app.core;

import java.util.Timer;

/**
 * The analytics session: whether it is active, its start and end times, and the timer that
 * finalizes it after the app went to the background.
 */
public final class SessionTracker extends BaseState {
    private static SessionTracker instance;

    public long startTime;
    public long startElapsed;
    public long endElapsed;
    public int pauseDuration;
    public boolean active;
    public Timer timer;

    public static synchronized SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        SessionController.setActive(active);
    }

    public synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void sendFrame(Event frame) {
        Dispatcher.getInstance().post(frame);
    }

    public void clearSession() {
        startTime = 0;
        startElapsed = 0;
        endElapsed = 0;
        pauseDuration = 0;
    }
}
