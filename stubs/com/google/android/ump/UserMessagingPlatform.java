// Stand-in for Google's consent SDK (UMP) UserMessagingPlatform: the consent information and the
// form. A form loads once an update has told the status, else the load fails.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation information = getConsentInformation(context);
        Handler main = new Handler(Looper.getMainLooper());
        if (information.isConsentFormAvailable()) {
            main.post(() -> onSuccess.onConsentFormLoadSuccess(new ConsentForm(information)));
        } else {
            main.post(() -> onFailure.onConsentFormLoadFailure(new FormError("No consent form is available: request a consent info update first.")));
        }
    }
}
