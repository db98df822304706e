package app.lb;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stream and thread helpers of the ad code's network part.
 */
public final class o1_2 {
    private o1_2() {
    }

    /** Closes the stream; a failure to close is ignored. */
    public static void b(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Makes daemon threads named from the format with a running count, e.g. "worker-%d" gives
     * worker-0, worker-1 and so on.
     */
    public static ThreadFactory d(String nameFormat) {
        ThreadFactory base = Executors.defaultThreadFactory();
        AtomicLong count = new AtomicLong();
        return runnable -> {
            Thread thread = base.newThread(runnable);
            thread.setDaemon(true);
            thread.setName(String.format(Locale.ROOT, nameFormat, count.getAndIncrement()));
            return thread;
        };
    }
}
