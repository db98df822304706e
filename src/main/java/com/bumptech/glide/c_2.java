package com.bumptech.glide;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.common.base.Verify;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's shared static helpers for the notification library: the listener the application
 * installs, notification analytics events and verified conditions.
 */
public final class c_2 {

    /**
     * Listener set by the application at start.
     */
    public static Object e;

    /**
     * Logs a notification event with its parameters to Firebase Analytics.
     */
    public static void k(Context context, String event, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    /**
     * Throws VerifyException with the formatted message when the condition is false.
     */
    public static void m(String template, boolean condition, Object argument) {
        Verify.verify(condition, template, argument);
    }

    /**
     * Loads a Vungle banner for a placement and tells the listener: loaded once the Vungle SDK is
     * initialised, otherwise error 9 (not initialised).
     */
    public static void g(String placementId, String markup, com.vungle.warren.b adConfig,
            com.vungle.warren.ShortcutType listener) {
        if (com.vungle.warren.Vungle.isInitialized()) {
            listener.onAdLoad(placementId);
        } else {
            listener.onError(placementId, new com.vungle.warren.error.VungleException(9));
        }
    }

    /**
     * Whether the app holds the permission.
     */
    public static boolean b(String permission) {
        return appcontext.ContextHolder.context.checkCallingOrSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The device ids sent with the analytics agent's config request: the Android id, when the
     * device has one.
     */
    public static JSONObject a() throws JSONException {
        JSONObject ids = new JSONObject();
        String androidId = Settings.Secure.getString(appcontext.ContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            ids.put("android_id", androidId);
        }
        return ids;
    }
}
