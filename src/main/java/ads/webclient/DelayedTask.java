/*
 * Runs one section read on a shared cached thread pool and waits for it with a bound, so a slow
 * provider call cannot hold the caller longer than timeout.
 */
package ads.webclient;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reads one device info section (0 display, 1 network), waiting at most timeout milliseconds;
 * a section not read in time comes back empty.
 */
public final class DelayedTask implements Callable<AdJsonObject> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final DeviceInfoProvider provider;
    public final long timeout;
    public final int section;

    public DelayedTask(DeviceInfoProvider provider, long timeout, int section) {
        this.provider = provider;
        this.timeout = timeout;
        this.section = section;
    }

    @Override
    public AdJsonObject call() {
        // Any section value other than 0 reads the network.
        Future<AdJsonObject> future = EXECUTOR.submit(
                () -> section == 0 ? provider.getDisplayInfo() : provider.getNetworkInfo());
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // A timeout, an interruption or an exception from the read all land here; the read is
            // cancelled, interrupting its thread if it is running, and an empty object is returned
            // instead of throwing.
            future.cancel(true);
            return new AdJsonObject();
        }
    }
}
