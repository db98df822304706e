package androidx.datastore.preferences.protobuf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

/**
 * The app's shared helpers for hash codes, the current time, inflating item views and log text.
 */
public final class a_2 {

    /**
     * One step of a 31-multiplier hash chain: adds the text's hash to the running result, then
     * multiplies.
     */
    public static int a(String value, int result, int multiplier) {
        return (value.hashCode() + result) * multiplier;
    }

    /**
     * The current wall-clock time in milliseconds.
     */
    public static long b() {
        return new Date().getTime();
    }

    /**
     * Inflates an item layout with the context of the given parent view.
     */
    public static View d(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static String i(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    public static String j(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static StringBuilder p(String a, int b, String c, int d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }
}
