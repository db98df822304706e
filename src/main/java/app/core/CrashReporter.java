/*
 * Serves as an uncaught exception handler. When reportCrashes is set, it turns the exception into
 * an UncaughtEvent and dispatches it with analytics parameters and the recorded breadcrumbs.
 * Construction creates the shared CrossProcessLockAndHelper on first use and registers this
 * reporter in that helper's secondary map.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class CrashReporter extends BaseState implements Thread.UncaughtExceptionHandler {
    public boolean reportCrashes = false;
    public final BreadcrumbStore eventTracker  = new BreadcrumbStore();
    public CrashReporter() {
        CrossProcessLockAndHelper helper;
        // Creating the instance lazily under the class lock ensures that concurrent constructors
        // end up sharing one instance.
        synchronized (CrossProcessLockAndHelper.class) {
            if (CrossProcessLockAndHelper.instance == null) {
                CrossProcessLockAndHelper.instance = new CrossProcessLockAndHelper(0);
            }
            helper = CrossProcessLockAndHelper.instance;
        }
        // The reporter is stored as a key with a null value, and the map itself serves as the
        // lock.
        synchronized ((Map) helper.secondary) {
            ((Map) helper.secondary).put(this, null);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // The trace is printed even when reportCrashes is false and nothing is dispatched.
        throwable.printStackTrace();

        // Build and report a crash.
        long timestamp = System.currentTimeMillis();
        if (reportCrashes) {
            String reportName = "uncaught";
            String info = "";
            StackTraceElement[] elements = throwable.getStackTrace();
            // With a non-empty stack, info becomes " (message)" plus a newline only when a message
            // exists. With a null or empty stack, it is the bare message.
            if (elements != null && elements.length > 0) {
                StringBuilder sb = new StringBuilder();

                if (throwable.getMessage() != null) {
                    sb.append(" (");
                    sb.append(throwable.getMessage());
                    sb.append(")");
                    sb.append("\n");
                }

                info = sb.toString();
            } else {
                if (throwable.getMessage() != null) {
                    info = throwable.getMessage();
                }
            }
            HashMap<String, String> params = analytics.AdListener2.getParams();
            String message = info;
            dispatch(new UncaughtEvent(reportName, timestamp,
                    message, throwable.getClass().getName(), throwable, params,
                    null, eventTracker.getBreadcrumbs()));
        }
    }
}
