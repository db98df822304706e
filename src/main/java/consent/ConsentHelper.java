package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;

/**
 * Answers whether ads may be requested under the user's ad consent: yes once consent is obtained
 * or where none is required.
 */
public final class ConsentHelper {
    private static ConsentHelper instance;

    /**
     * Ad views that wait for consent before their first request.
     */
    public final ArrayList<Object> consentListeners = new ArrayList<>();

    public static ConsentHelper getInstance() {
        if (instance == null) {
            instance = new ConsentHelper();
        }
        return instance;
    }

    public static boolean hasConsent(Context context) {
        int status = UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
        return status == ConsentInformation.ConsentStatus.OBTAINED || status == ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    public static boolean canRequestAds(Context context) {
        return hasConsent(context);
    }
}
