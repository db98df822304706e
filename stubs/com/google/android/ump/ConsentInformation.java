// Stand-in for Google's consent SDK (UMP) ConsentInformation: the user's consent status, kept in
// SharedPreferences. What an update finds for this device comes from a setting a test can change:
// the int KEY_REGION_STATUS in the PREFS file (ConsentStatus.REQUIRED as in a region that asks
// for consent; NOT_REQUIRED, the default, elsewhere).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    public static final String PREFS = "UserMessagingPlatform";
    public static final String KEY_REGION_STATUS = "region_status";
    static final String KEY_STATUS = "consent_status";

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    /** A form can be loaded once an update has told the status. */
    public boolean isConsentFormAvailable() {
        return getConsentStatus() != ConsentStatus.UNKNOWN;
    }

    /** Learns the status for this device: an obtained consent stays, otherwise the region setting decides. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        if (getConsentStatus() != ConsentStatus.OBTAINED) {
            int region = prefs.getInt(KEY_REGION_STATUS, ConsentStatus.NOT_REQUIRED);
            setConsentStatus(region == ConsentStatus.REQUIRED ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED);
        }
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    /** Forgets the consent status (the region setting stays). */
    public void reset() {
        prefs.edit().remove(KEY_STATUS).apply();
    }

    void setConsentStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }
}
