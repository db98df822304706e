package store;

import billing.BillingManager;

/**
 * A retry of the billing connection, with the request that was waiting for it.
 */
public final class ReconnectTask implements Runnable {
    public final BillingManager manager;
    public final Runnable onConnected;

    public ReconnectTask(BillingManager manager, Runnable onConnected, int unused) {
        this.manager = manager;
        this.onConnected = onConnected;
    }

    @Override
    public final void run() {
        manager.startServiceConnection(onConnected);
    }
}
