// Stand-in for the InMobi SDK entry point (the SDK is not served by any registry). a() is the
// init body that the app's dispatcher runs; c() delivers its outcome to the listener.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private static volatile boolean initialized;
    private static volatile JSONObject consent;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        a(accountId, listener, consentObject, context);
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    /** Initialises with the account id and consent, then reports on the main thread. */
    public static void a(String accountId, SdkInitializationListener listener, JSONObject consentObject, Context context) {
        String error = null;
        if (context == null) {
            error = "Context supplied as null, SDK could not be initialized.";
        } else if (accountId == null || accountId.trim().isEmpty()) {
            error = "Account id cannot be null or empty. Please provide a valid Account id.";
        } else {
            consent = consentObject;
            initialized = true;
        }
        String message = error;
        new Handler(Looper.getMainLooper()).post(() -> c(listener, message));
    }

    /** Tells the listener the outcome; a null message is success. */
    public static void c(SdkInitializationListener listener, String message) {
        if (listener != null) {
            listener.onInitializationComplete(message == null ? null : new Error(message));
        }
    }
}
