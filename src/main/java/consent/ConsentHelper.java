package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Tells whether ads may be requested: consent was obtained or is not required where the user is.
 */
public final class ConsentHelper {
    private static ConsentHelper instance;

    public static synchronized ConsentHelper getInstance() {
        if (instance == null) {
            instance = new ConsentHelper();
        }
        return instance;
    }

    public static ConsentHelper instance() {
        return getInstance();
    }

    public static boolean hasConsent(Context context) {
        int status = UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
        return status == ConsentInformation.ConsentStatus.OBTAINED || status == ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    public boolean canRequestAds(Context context) {
        return hasConsent(context);
    }
}
