package kotlin.jvm.internal;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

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
     * The ad SDKs' versions as the debug menu lists them, five slots; a slot is null when its SDK
     * reports no version.
     */
    public static String[] G() {
        String[] versions = new String[5];
        versions[0] = "Google Mobile Ads " + MobileAds.getVersion();
        return versions;
    }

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

    /**
     * Vungle settings built on the first initialisation and reused by later ones.
     */
    public static com.vungle.warren.VungleSettings g;

    private static void put(ads.webclient.AdJsonObject json, String key, Object value) {
        synchronized (json.data) {
            try {
                json.data.put(key, value);
            } catch (org.json.JSONException e) {
                Log.e("AdJson", "Cannot put " + key, e);
            }
        }
    }

    /** Puts a string into an ad JSON object. */
    public static void p(ads.webclient.AdJsonObject json, String key, String value) {
        put(json, key, value);
    }

    /** Puts an int into an ad JSON object. */
    public static void x(int value, ads.webclient.AdJsonObject json, String key) {
        put(json, key, value);
    }

    /** Puts a boolean into an ad JSON object. */
    public static void y(ads.webclient.AdJsonObject json, String key, boolean value) {
        put(json, key, value);
    }

    /** Puts a nested ad JSON object. */
    public static void o(ads.webclient.AdJsonObject json, String key, ads.webclient.AdJsonObject value) {
        put(json, key, value.data);
    }

    /** Puts a JSON array. */
    public static void n(ads.webclient.AdJsonObject json, String key, ads.webclient.JsonArray value) {
        put(json, key, value.content);
    }

    /** A new empty JSON array. */
    public static ads.webclient.JsonArray e() {
        return new ads.webclient.JsonArray(3);
    }

    /** The JSON array under a key; an empty one when there is none. */
    public static ads.webclient.JsonArray f(ads.webclient.AdJsonObject json, String key) {
        synchronized (json.data) {
            org.json.JSONArray array = json.data.optJSONArray(key);
            return new ads.webclient.JsonArray(array != null ? array : new org.json.JSONArray());
        }
    }

    /** The keys of both objects in one new object; the second wins on a shared key. */
    public static ads.webclient.AdJsonObject h(ads.webclient.AdJsonObject first, ads.webclient.AdJsonObject second) {
        return h(new ads.webclient.AdJsonObject[]{first, second});
    }

    /** The keys of all objects in one new object; a later one wins on a shared key. */
    public static ads.webclient.AdJsonObject h(ads.webclient.AdJsonObject[] parts) {
        ads.webclient.AdJsonObject merged = new ads.webclient.AdJsonObject();
        for (ads.webclient.AdJsonObject part : parts) {
            if (part == null) {
                continue;
            }
            synchronized (part.data) {
                for (java.util.Iterator<String> keys = part.data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    put(merged, key, part.data.opt(key));
                }
            }
        }
        return merged;
    }

    /** The JSON object stored in a file; an empty one when it is missing or unreadable. */
    public static ads.webclient.AdJsonObject z(String path) {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
            return new ads.webclient.AdJsonObject(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            return new ads.webclient.AdJsonObject();
        }
    }

    /**
     * An analytics event name, cut to at most 255 characters.
     */
    public static String i(String name) {
        return name != null && name.length() > 255 ? name.substring(0, 255) : name;
    }

    /**
     * An analytics parameter key or value, cut to at most 255 characters.
     */
    public static String w(String text) {
        return i(text);
    }
}
