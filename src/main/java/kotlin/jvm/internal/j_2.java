package kotlin.jvm.internal;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * The app's shared static state and small helpers used from Kotlin: ad ids, null checks, closing,
 * logging, enabling components and spans over part of a text.
 */
public final class j_2 {

    /**
     * Seconds that must pass between two campaign interstitials.
     */
    public static long h;
    /**
     * Test device id for ad requests; null outside test mode.
     */
    public static String i;
    /**
     * Interstitial ad unit id; null means the remote config value is used.
     */
    public static String j;
    /**
     * Banner ad unit id; null means the remote config value is used.
     */
    public static String k;

    /**
     * Throws NullPointerException for a null value.
     */
    public static void D(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Styles the first occurrence of part within the text with every span in the list.
     */
    public static void H(SpannableStringBuilder text, String part, List spans) {
        I(text, part, spans, false);
    }

    /**
     * Styles the first occurrence of part, or the last one when fromEnd is set, with every span in
     * the list. Text without part is left unstyled.
     */
    public static void I(SpannableStringBuilder text, String part, List spans, boolean fromEnd) {
        String whole = text.toString();
        int start = fromEnd ? whole.lastIndexOf(part) : whole.indexOf(part);
        if (start < 0) {
            return;
        }
        for (Object span : spans) {
            text.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void L(String message) {
        Log.d("Logging", message);
    }

    /**
     * Closes quietly: a null stream or a failed close is ignored.
     */
    public static void q(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing more can be done with a stream that fails to close.
        }
    }

    /**
     * Enables a component of the app's manifest without killing the app.
     */
    public static void U(PackageManager packageManager, ComponentName component) {
        packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
