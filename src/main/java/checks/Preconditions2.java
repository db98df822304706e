package checks;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import mapupdate.MapUpdateListener;
import ota.BundleManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null and equality checks in the style of the Kotlin runtime, plus a few small helpers that
 * several classes share.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw trimStackTrace(Preconditions2.class.getName(), new NullPointerException());
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw trimStackTrace(Preconditions2.class.getName(), new NullPointerException(message));
        }
    }

    /**
     * The expression is the source text of the value, e.g. "context.resources".
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw trimStackTrace(Preconditions2.class.getName(), new NullPointerException(expression + " must not be null"));
        }
    }

    /**
     * A null message fails the same way as a null expression value.
     */
    public static void checkMessage(String message, String expression) {
        checkNotNullExpressionValue(message, expression);
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw trimStackTrace(Preconditions2.class.getName(), new NullPointerException(nullParameterMessage(name)));
        }
    }

    public static String nullParameterMessage(String name) {
        return "Parameter specified as non-null is null: parameter " + name;
    }

    public static void throwUninitialized(String name) {
        throw trimStackTrace(Preconditions2.class.getName(),
                new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized"));
    }

    /**
     * Drops the frames of the named class from the top of the stack trace, so the trace starts at
     * the caller of the check.
     */
    public static <T extends Throwable> T trimStackTrace(String className, T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }

    /**
     * 1 for equal texts, 0 for texts with nothing in common: one less the edit distance over the
     * longer length. Case is ignored.
     */
    public static double similarity(String first, String second) {
        String a = first.toLowerCase();
        String b = second.toLowerCase();
        int longer = Math.max(a.length(), b.length());
        if (longer == 0) {
            return 1.0;
        }
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return 1.0 - (double) previous[b.length()] / longer;
    }

    /**
     * The service of a walking phase: its code and its operator's code are both "WALK".
     */
    public static JSONObject walkService() {
        try {
            JSONObject operator = new JSONObject();
            operator.put("code", "WALK");
            JSONObject service = new JSONObject();
            service.put("code", "WALK");
            service.put("operator", operator);
            return service;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The map update prompt, shown on the home screen after the splash once a new map bundle has
     * been downloaded.
     */
    public static void show(HomeActivity activity) {
        launchFromActivity(activity);
    }

    /**
     * Offers to install the downloaded bundle now (otherwise it is installed at the next start).
     * The install runs off the main thread and the activity, the home screen, hears how it went.
     */
    public static void launchFromActivity(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(BundleManager.PREFS, Context.MODE_PRIVATE);
        String version = prefs.getString("available_version", null);
        String city = prefs.getString("active_city", null);
        new AlertDialog.Builder(activity).setMessage(R.string.map_update_ready)
                .setPositiveButton(R.string.map_update_install, (dialog, which) -> {
                    if (version != null) {
                        new Thread(() -> BundleManager.migrate(activity, city, version, (MapUpdateListener) activity)).start();
                    }
                })
                .setNegativeButton(R.string.map_update_later, null)
                .show();
    }
}
