package app.ads2;

import com.google.android.ump.ConsentInformation;

/**
 * Hears the steps of a consent request and form.
 */
public interface ConsentListener {
    void onConsentError(Exception exception);

    void onConsentFormReady(ConsentInformation consentInformation);

    void onConsentHandled(ConsentInformation consentInformation);
}
