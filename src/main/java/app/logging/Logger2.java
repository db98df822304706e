/*
 * Static logging helpers that write to Android's log under the FlurryAgent tag, gated by a
 * disabled flag and a minimum level, alongside a reflection check that rejects classes that cannot
 * be instantiated.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

import app.imageload.Sequencer;

public abstract class Logger2 {

    public static final String[] subscriptionSkus = {"lifetime_subscription", "v2_annual", "v2_monthly"};

    public static final Sequencer lock = new Sequencer(0);
    public static boolean initialized;
    public static boolean loggingDisabled;
    /**
     * Log.WARN is 5, so priorities below it, such as debug and info, are skipped by default.
     */
    public static int logLevel = Log.WARN;

    public abstract Object instantiate(Class type) throws IllegalAccessException, InvocationTargetException;

    public static void checkInstantiable(Class type) {
        int mod = type.getModifiers();
        // Interfaces also carry the abstract modifier, so this check must come first to give the
        // interface-specific message.
        if (Modifier.isInterface(mod)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: "  + type.getName());
        }

        if (Modifier.isAbstract(mod)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.getName());
        }
    }

    // Logs the message in chunks of at most 4000 characters.
    public static void logChunked(int priority, String message) {
        if (!loggingDisabled && logLevel <= priority) {
            int i = 0;
            // Null or empty messages give a length of 0 and log nothing.
            int len = TextUtils.isEmpty(message) ? 0 : message.length();
            while (i < len) {
                // A 9000-character message goes out as 0 to 4000, 4000 to 8000, then 8000 to 9000.
                int end = 4000 + i;
                if (4000 > len - i) {
                    end = len;
                }
                // Log.println returns the bytes written; a non-positive result stops the loop and
                // drops the remaining chunks.
                if (Log.println(priority, "FlurryAgent", message.substring(i, end)) > 0) {
                    i = end;
                } else {
                    return;
                }
            }
        }
    }

    public static void logWithTrace(int priority, String message, Throwable eToLog) {
        logChunked(priority, message + "\n" + Log.getStackTraceString(eToLog));
    }

    public static void logException(String message, Exception e) {
        logWithTrace(6, message, e);
    }
}
