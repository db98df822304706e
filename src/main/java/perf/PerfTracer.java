package perf;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * Starts named performance traces; the caller stops each one.
 */
public final class PerfTracer {

    public static Trace startTrace(String name) {
        return FirebasePerformance.startTrace(name);
    }

    public static Trace start(String name) {
        return startTrace(name);
    }
}
