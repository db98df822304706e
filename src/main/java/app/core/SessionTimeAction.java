/*
 * When run, stores its time as the agent event queue's last session time.
 */
package app.core;

public final class SessionTimeAction extends SafeRunnable {
    public final long time;

    public SessionTimeAction(long time) {
        this.time = time;
    }

    @Override
    public final void execute() {
        Agent.getInstance().eventQueue.lastSessionTime = this.time;
    }
}
