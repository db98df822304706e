/*
 * Reads and clears the IAB TCF values that the consent SDK stores in the default shared
 * preferences. getConsentLevel turns the purpose-consent and legitimate-interest strings into a
 * level: 1 when purposes 1, 3 and 4 are consented, 2 when only purpose 1 is, 3 otherwise, and 5
 * when the strings are too short or any of purposes 2, 7, 9 or 10 has neither consent nor
 * legitimate interest. reset clears the SDK's consent state and the stored TC string. Every method
 * is static; the instance field only backs AppHelper.getTcfConsentHelper.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.ump.UserMessagingPlatform;

import analytics.AdListener2;

/**
 * Helper class to support consent using the Transparency and Consent Framework (TCF).
 */

public final class TcfConsentHelper
{
    /**
     * Assigned only through AppHelper.getTcfConsentHelper.
     */
    public static TcfConsentHelper instance;
    public static final String TAG = TcfConsentHelper.class.getSimpleName();

    public static void purgeOutdatedTcfString(Context context) {
        String tag = TcfConsentHelper.TAG;
        try
        {
            SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("TCF String has been deleted as out of date");
            String str = localStringBuilder.toString();
            AdLog.logDebug(tag, str);
            // Only the TC string key is removed. The other IABTCF_ values, such as the purpose
            // strings read by getConsentLevel, stay as they are.
            localEditor.remove("IABTCF_TCString").apply();
            AdListener2.logEvent("Ads_consent_purge");
            return;
        }   catch (Exception localException)
        {
            StringBuilder localStringBuilder2 = new StringBuilder();
            localStringBuilder2.append("TCF String date check failed: ");
            localStringBuilder2.append(localException.getMessage());
            AdLog.logError(tag, localStringBuilder2.toString());
        }
    }


    /**
     * Forgets the user's ad consent: the consent SDK's status and the stored TC string, so the
     * next consent update asks again where consent is required.
     */
    public static void reset(Context context) {
        AdLog.logDebug(TAG, "reset consent");
        // The SDK state is reset first, then the stored TC string is removed.
        UserMessagingPlatform.getConsentInformation(context).reset();
        purgeOutdatedTcfString(context);
    }

    public static int getConsentLevel(Activity activity)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Character n of each string is purpose n+1, with '1' meaning granted. A missing key reads
        // as all zeros, which gives level 5. A stored value that is not a string makes getString
        // throw ClassCastException.
        String pcon = sharedPreferences.getString("IABTCF_PurposeConsents", "0000000000");
        if (pcon == null)
            pcon = "0000000000";
        String pli = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "0000000000");
        if (pli == null)
            pli = "0000000000";
        sharedPreferences.getString("IABTCF_VendorConsents", "0");
        
        
        // Each string must cover purposes 1 to 10, because the checks below index up to position
        // 9.
        if ((pcon.length() < 10) || (pli.length() < 10)) {
            return 5;
        }
        // Level 3 is the default when purpose 1 has no consent.
        int level = 3;
        // for personalised we need purposes 1, 3 and 4
        boolean pconP = ((pcon.charAt(0) == '1') && (pcon.charAt(2) == '1') && (pcon.charAt(3) == '1'));
        if (pconP) {
            level = 1;
        } else {
            // for non-personalised we need purpose 1
            boolean pconNP = pcon.charAt(0) == '1';
            if (pconNP) {
                level = 2;
            }
        }
        // purposes 2, 7, 9 and 10 need consent or legitimate interest
        boolean liConsent = ((pcon.charAt(1) == '1') || (pli.charAt(1) == '1'))
                && ((pcon.charAt(6) == '1') || (pli.charAt(6) == '1'))
                && ((pcon.charAt(8) == '1') || (pli.charAt(8) == '1'))
                && ((pcon.charAt(9) == '1') || (pli.charAt(9) == '1'));
        // This check overrides the level chosen above. For example, pcon "1011000000" gives level
        // 1, and pli "0100001011" covers positions 1, 6, 8 and 9, so 1 is returned. If position 8
        // were '0' in both strings, 5 would be returned instead.
        if (!liConsent) {
            return 5;
        }
        return level;
    }


}
