package app.ads2;

import com.google.android.ump.ConsentInformation;

/**
 * Hears how a consent request went: the form is ready, consent is settled (obtained, not needed,
 * or the flow gave up), or an error.
 */
public interface EventListener {
    void onConsentFormReady(ConsentInformation consentInformation);

    void onConsentHandled(ConsentInformation consentInformation);

    void onConsentError(Exception exception);
}
