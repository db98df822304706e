/*
 * Receives the consent SDK's callbacks for a failed consent-info update and for a form load that
 * succeeds or fails, and passes the outcome to an EventListener on behalf of a ConsentManager.
 * Failures are treated as "handled" so the app can carry on without a form. A successful load
 * stores the form on the manager, reports it as ready and then, depending on the consent status,
 * either also reports it handled or leaves the flow open for the form to be shown. The two
 * constructors differ only in argument order.
 */
package app.ads2;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoader implements ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final EventListener callback;
    public final ConsentManager consentManager;

    public ConsentFormLoader(EventListener eventListener, ConsentManager consentManager) {
        this.callback = eventListener;
        this.consentManager = consentManager;
    }

    public ConsentFormLoader(ConsentManager consentManager, EventListener eventListener) {
        this.consentManager = consentManager;
        this.callback = eventListener;
    }

    /**
     * Unlike the two form-load handlers, this one does not check the callback, so it needs a
     * non-null callback.
     */
    public final void onConsentInfoUpdateFailure(FormError formError) {
        AdLog.logDebug(ConsentManager.TAG, "onConsentInfoUpdateFailure [" + formError.getMessage() + ']');
        EventListener eventListener = this.callback;
        eventListener.onConsentHandled(consentManager.consentInformation);
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {

        AdLog.logError(ConsentManager.TAG, "adConsentCheck OnConsentFormLoadFailureListener [" + formError.getMessage() + ']');
        EventListener eventListener = callback;
        if (eventListener != null) {
            eventListener.onConsentHandled(consentManager.consentInformation);
        }
    }


    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm2) {

        ConsentManager consentManager = this.consentManager;

        // The form is stored before the callback is told it is ready, so a listener that shows it
        // straight away finds it on the manager.
        consentManager.consentForm = consentForm2;
        String str = ConsentManager.TAG;
        ConsentInformation consentInformation = consentManager.consentInformation;
        // A missing consentInformation logs as null and skips every status branch below.
        Integer valueOf = consentInformation == null ? null : Integer.valueOf(consentInformation.getConsentStatus());
        AdLog.logDebug(str, "loadConsentForm loadForm loaded [" + valueOf + ']');
        EventListener eventListener = this.callback;
        if (eventListener != null) {
            eventListener.onConsentFormReady(consentManager.consentInformation);
        }
        ConsentInformation consentInformation2 = consentManager.consentInformation;
        Integer consentStatus = consentInformation2 != null ? consentInformation2.getConsentStatus() : null;
        // Status 2 (required) only logs and does not call onConsentHandled, leaving the flow open
        // until the form is shown and dismissed.
        if (consentStatus != null && consentStatus.intValue() == 2) {
            AdLog.logDebug(str, "loadConsentForm loadForm required");
        } else if (consentStatus != null && consentStatus.intValue() == 3) {
            AdLog.logDebug(str, "loadConsentForm loadForm obtained");
            if (eventListener != null) {
                eventListener.onConsentHandled(consentManager.consentInformation);
            }
        } else if (consentStatus != null && consentStatus.intValue() == 1) {
            AdLog.logDebug(str, "loadConsentForm loadForm not required");
            if (eventListener != null) {
                eventListener.onConsentHandled(consentManager.consentInformation);
            }
        } else if (consentStatus != null && consentStatus.intValue() == 0) {
            AdLog.logDebug(str, "loadConsentForm loadForm unknown");
            if (eventListener != null) {
                eventListener.onConsentHandled(consentManager.consentInformation);
            }
        }
    }

}
