// Stand-in for the Vungle SDK's entry point (the SDK is not served by any registry). Init
// succeeds on the main thread; a played ad is blank and reports start and end at once.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;

public final class Vungle {
    private static volatile boolean initialized;
    private static volatile boolean coppa;

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback, VungleSettings settings) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateUserCoppaStatus(boolean isUserCoppa) {
        coppa = isUserCoppa;
    }

    static void onPlayError(ShortcutType callback, String placementId, VungleException exception) {
        if (callback != null) {
            callback.onError(placementId, exception);
        }
    }

    static void renderAd(AdPayload payload, String placementId, Advertisement advertisement, Placement placement) {
        payload.onAdStart(placementId);
        payload.onAdEnd(placementId);
    }

    static void onInitError(ResultCallback callback, VungleException exception) {
        callback.onError(exception);
    }
}
