package app.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.concurrent.Executor;

import app.ads.AdTaskSource;
import app.task.TaskRunnable;

/**
 * Opens the stream of config updates: waits out any backoff, then fetches the installation id
 * and token and connects (kind 11 of TaskRunnable runs it).
 */
public final class AdLoadTask {
    public final Metadata metadata = new Metadata();
    public final Clock clock = new Clock();
    public final AdTaskSource idSource;
    public final Executor executor;
    /** Whether anyone listens for updates; without listeners nothing connects. */
    public boolean hasListeners;
    /** The id and token of the last connection attempt. */
    public String installationId;
    public String installationToken;

    public AdLoadTask(AdTaskSource idSource, Executor executor) {
        this.idSource = idSource;
        this.executor = executor;
    }

    public boolean canConnect() {
        return hasListeners;
    }

    /** Tries again once the backoff ends. */
    public void retryLater() {
        long delay = Math.max(0L, metadata.backoffEndTime.getTime() - clock.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(() -> executor.execute(new TaskRunnable(this, 11)), delay);
    }

    /** When the stream may connect again after failures. */
    public static final class Metadata {
        public Date backoffEndTime = new Date(0L);

        public Metadata backoffMetadata() {
            return this;
        }
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
