/*
 * Lazily creates one shared handle on the private "ota_prefs" preferences, built from the context
 * ContextHolder holds at the first getInstance call.
 */
package ota;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.ContextHolder;

/**
 * The update settings ("ota_prefs"), such as the active city.
 */
public final class OtaPrefs {
    private static OtaPrefs instance;

    public final SharedPreferences prefs;

    private OtaPrefs(Context context) {
        prefs = context.getSharedPreferences("ota_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; ContextHolder.context
     * must be set before the first call.
     */
    public static synchronized OtaPrefs getInstance() {
        if (instance == null) {
            instance = new OtaPrefs(ContextHolder.context);
        }
        return instance;
    }
}
