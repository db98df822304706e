package app.core;

/**
 * A queued session step: kind 0 reports the startup figures, kind 1 ends the foreground span.
 */
public final class SessionTask implements Runnable {
    private final Object session;
    private final int kind;

    public SessionTask(Object session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((StartupSession) session).report();
        } else {
            ((ForegroundSession) session).stopNanos = System.nanoTime();
        }
    }
}
