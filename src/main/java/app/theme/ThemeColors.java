package app.theme;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.material.color.MaterialColors;

/**
 * Resolves colour attributes of the current theme, and logs for the classes that use it.
 */
public final class ThemeColors {
    /**
     * Off unless set; guards the per-key dumps of incoming push data.
     */
    public static boolean verboseLogging;
    /**
     * Seconds set by configure; 0 until then.
     */
    public static int maxAgeSeconds;

    private ThemeColors() {
    }

    public static void configure(int seconds) {
        maxAgeSeconds = seconds;
    }

    /**
     * The attribute's colour in the context's theme, or the default when the theme lacks it.
     */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    public static int resolveColorOrDefault(Context context, int attr, int defaultColor) {
        return resolveColor(context, attr, defaultColor);
    }

    public static int resolveAttrColor(Context context, int attr, int defaultColor) {
        return resolveColor(context, attr, defaultColor);
    }

    /**
     * The attribute's colour in the view's theme; throws IllegalArgumentException when the theme
     * lacks it.
     */
    public static int resolveColor(int attr, View view) {
        return MaterialColors.getColor(view, attr);
    }

    public static int resolveAttrColor(int attr, View view) {
        return resolveColor(attr, view);
    }

    public static int resolve(int attr, View view) {
        return resolveColor(attr, view);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message) {
        warn(tag, message);
    }
}
