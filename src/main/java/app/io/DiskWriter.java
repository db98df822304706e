package app.io;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes a connection's frames; its class name names the frame logger. Streams wait in
 * pendingStreams until fewer than maxConcurrentStreams run.
 */
public final class DiskWriter {
    private static final Logger LOG = Logger.getLogger(DiskWriter.class.getName());

    public Executor executor;
    /** Reads the connection's incoming frames. */
    public Runnable frameHandler;
    public final Object lock = new Object();
    public int maxConcurrentStreams;
    public int activeStreams;
    public final ArrayDeque<Runnable> pendingStreams = new ArrayDeque<>();

    /** Starts waiting streams while the cap allows (the caller holds lock). */
    public void startPendingStreams() {
        while (!pendingStreams.isEmpty() && activeStreams < maxConcurrentStreams) {
            activeStreams++;
            executor.execute(pendingStreams.poll());
        }
    }

    /** A write or close of the connection failed. */
    public void onException(Throwable e) {
        LOG.log(Level.FINE, "Failed writing frames", e);
    }
}
