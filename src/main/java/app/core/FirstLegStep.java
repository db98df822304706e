package app.core;

/**
 * Publishes the network monitor's carrier and signal values to its listeners once they changed.
 */
public final class FirstLegStep implements Runnable {
    public final NetworkStateMonitor monitor;
    public final int kind;

    public FirstLegStep(NetworkStateMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (monitor.changed) {
            monitor.changed = false;
            new NotifyTask(monitor, monitor, kind).run();
        }
    }
}
