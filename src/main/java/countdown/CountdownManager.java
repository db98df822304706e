package countdown;

import android.os.Handler;
import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Job;

/**
 * The station sheet's slide countdown: the job of the latest start, and the main-thread handler
 * made on first use.
 */
public final class CountdownManager {
    public static final Lazy<Handler> handler = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
    public static Job job;

    private CountdownManager() {
    }
}
