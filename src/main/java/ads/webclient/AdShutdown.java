package ads.webclient;

import android.content.Context;

import org.json.JSONException;

import adevents.AdListener2;
import ads.DebugCallback;

/**
 * Starting, disabling and stopping the ads, interstitial requests, and parsing the controller's
 * JSON.
 */
public final class AdShutdown {
    private AdShutdown() {
    }

    /**
     * Parses a JSON text; text that is not a JSON object gives an empty object.
     */
    public static AdJsonObject parse(String text) {
        try {
            return new AdJsonObject(text);
        } catch (JSONException | NullPointerException e) {
            return new AdJsonObject();
        }
    }

    /**
     * Starts the ads with the app's options: the context is kept, storage and device info are set
     * up, and the event queue runs.
     */
    public static void start(Context context, InitRequest config) {
        Context appContext = context.getApplicationContext();
        AdUtils.context = appContext;
        AdManager manager = AdManager.active;
        if (manager == null) {
            manager = new AdManager();
            manager.configure(config == null ? new InitRequest() : config);
        }
        manager.deviceInfoProvider.context = appContext;
        manager.storage.rootPath = appContext.getFilesDir().getAbsolutePath() + "/adc3/";
        manager.storage.checkStorage();
        manager.getServices().eventQueue = new EventQueue();
    }

    /**
     * Requests an interstitial for a zone. When the ads are not running the listener is told at
     * once that the zone could not be filled.
     */
    public static void requestAd(String zoneId, AdListener2 listener, Object options) {
        AdManager manager = AdManager.active;
        if (manager == null || manager.stopped) {
            if (listener != null) {
                listener.onAdFailedToLoad(new DebugCallback(zoneId));
            }
            return;
        }
        AdConfig ad = new AdConfig(zoneId, listener);
        manager.sessionManager.adConfigs.put(zoneId, ad);
        AdJsonObject request = new AdJsonObject();
        synchronized (request.data) {
            try {
                request.data.put("zone_id", zoneId);
            } catch (JSONException ignored) {
                // a fixed key cannot fail
            }
        }
        new AdMessage(1, request, "AdSession.request_interstitial").send();
    }

    /**
     * Disables the ads after an error they cannot recover from.
     */
    public static void disable() {
        shutdown();
    }

    public static void shutdown() {
        AdManager manager = AdManager.active;
        if (manager != null) {
            manager.shutdown();
        }
    }
}
