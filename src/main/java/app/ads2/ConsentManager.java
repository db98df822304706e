package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user's ad consent through the consent SDK: asks for the status of this device, loads the
 * form, shows it and records when consent was given. The "GDPR" preferences keep the dates of
 * consent and the sessions since the last one, which the new-session rules read.
 */
public final class ConsentManager {
    public static final String TAG = "ConsentManager";
    private static ConsentManager instance;

    public ConsentInformation consentInformation;
    /**
     * The loaded form; a form shows once, so it is cleared when shown and reloaded on dismissal.
     */
    public ConsentForm consentForm;

    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    /**
     * True when a TC string of the IAB consent framework is stored.
     */
    public static boolean tcfStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains("IABTCF_TCString");
    }

    /**
     * Learns the consent status of this device, then loads the form, which reports to the listener.
     */
    public final void requestConsentUpdate(Activity activity, EventListener listener) {
        AdLog.logDebug(TAG, "requestConsentUpdate");
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> loadConsentForm(activity, listener), new ConsentFormLoader(listener, this));
    }

    public final void loadConsentForm(Context context, EventListener listener) {
        AdLog.logDebug(TAG, "loadConsentForm");
        UserMessagingPlatform.loadConsentForm(context, new ConsentFormLoader(listener, this), new ConsentFormLoader(this, listener));
    }

    /**
     * Shows the loaded form; false when no form is loaded.
     */
    public final boolean showConsentForm(FragmentActivity activity, EventListener listener) {
        ConsentForm form = consentForm;
        if (form == null) {
            AdLog.logDebug(TAG, "showConsentForm no form loaded");
            return false;
        }
        AdLog.logDebug(TAG, "showConsentForm");
        consentForm = null;
        form.show(activity, new ConsentFormDismissListener(activity, listener, this));
        return true;
    }

    /**
     * Reads the status again after the form closed. An obtained consent is dated: the date joins
     * the ", "-separated list in google_consent_date, its time goes to google_consent_date_last
     * and the session count starts again.
     */
    public final void updateConsentStatus(Activity activity) {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        int status = consentInformation.getConsentStatus();
        AdLog.logDebug(TAG, "updateConsentStatus [" + status + "]");
        if (status != ConsentInformation.ConsentStatus.OBTAINED) {
            return;
        }
        long now = System.currentTimeMillis();
        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss ZZZ", Locale.ROOT).format(new Date(now));
        SharedPreferences prefs = activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE);
        String dates = prefs.getString("google_consent_date", "");
        prefs.edit()
                .putString("google_consent_date", dates.isEmpty() ? date : dates + ", " + date)
                .putLong("google_consent_date_last", now)
                .putLong("sessions_since_consent", 0L)
                .apply();
    }
}
