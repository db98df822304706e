package app.core;

import java.util.ArrayList;
import java.util.Map;

/**
 * The process's uncaught-exception handler: tells every registered crash reporter (the keys of
 * the holder's secondary map), then hands the exception to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final CrossProcessLockAndHelper holder;

    public CrashHandler(CrossProcessLockAndHelper holder) {
        this.holder = holder;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        ArrayList<Object> reporters;
        Map map = (Map) holder.secondary;
        synchronized (map) {
            reporters = new ArrayList<Object>(map.keySet());
        }
        for (Object reporter : reporters) {
            try {
                ((Thread.UncaughtExceptionHandler) reporter).uncaughtException(thread, throwable);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Thread.UncaughtExceptionHandler previous = (Thread.UncaughtExceptionHandler) holder.primary;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
