package ads;

import com.google.android.ump.ConsentInformation;

/**
 * Hears the outcome of the ad consent steps: a form is ready, the consent was handled, or an
 * error ended the steps.
 */
public interface ConsentFormListener {
    void onConsentFormReady(ConsentInformation consentInformation);

    void onConsentHandled(ConsentInformation consentInformation);

    void onConsentError(Exception error);
}
