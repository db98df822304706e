package ads.webclient;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;

/**
 * The device facts sent to the controller, in sections: app, display and network. A section is
 * enabled once it has been read; until then readers defer it to a DelayedTask.
 */
public final class DeviceInfoProvider {
    /** A section that has or has not been read yet. */
    public static final class Section {
        public boolean enabled;
    }

    /** The environment facts; initialised once the display section has been read. */
    public static final class Info extends AdJsonObject {
        public boolean initialized;

        public boolean isInitialized() {
            return initialized;
        }
    }

    public final Info info = new Info();
    public final Section displayConfig = new Section();
    public final Section networkConfig = new Section();
    public AdJsonObject extraInfo = new AdJsonObject();
    /** Used for the network section; without it the network is reported unknown. */
    public Context context;

    public static Rect getScreenBounds() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The whole screen, as a full-screen ad covers it.
     */
    public static Rect getFullscreenBounds() {
        return getScreenBounds();
    }

    public AdJsonObject getAppInfo() {
        AdJsonObject app = new AdJsonObject();
        put(app, "os_name", "android");
        put(app, "os_version", Build.VERSION.RELEASE);
        put(app, "api_level", Build.VERSION.SDK_INT);
        put(app, "device_model", Build.MODEL);
        put(app, "manufacturer", Build.MANUFACTURER);
        return app;
    }

    public AdJsonObject getDisplayInfo() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        AdJsonObject display = new AdJsonObject();
        put(display, "screen_width", metrics.widthPixels);
        put(display, "screen_height", metrics.heightPixels);
        put(display, "density", metrics.density);
        displayConfig.enabled = true;
        info.initialized = true;
        return display;
    }

    public AdJsonObject getNetworkInfo() {
        String type = "unknown";
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            type = network == null || !network.isConnected() ? "none"
                    : network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cell";
        }
        AdJsonObject result = new AdJsonObject();
        put(result, "network_type", type);
        networkConfig.enabled = true;
        return result;
    }

    /**
     * The app section with the display section once it is known.
     */
    public AdJsonObject deviceInfo() {
        AdJsonObject device = getAppInfo();
        if (displayConfig.enabled) {
            AdJsonObject display = getDisplayInfo();
            synchronized (display.data) {
                for (java.util.Iterator<String> keys = display.data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    put(device, key, display.data.opt(key));
                }
            }
        }
        return device;
    }

    private static void put(AdJsonObject json, String key, Object value) {
        synchronized (json.data) {
            try {
                json.data.put(key, value);
            } catch (JSONException ignored) {
                // keys are never null and values are plain types
            }
        }
    }
}
