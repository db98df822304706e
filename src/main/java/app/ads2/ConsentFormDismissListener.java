/*
 * Handles the consent form being closed. While the activity is alive, it refreshes the consent
 * status, counts and logs the close, sets the analytics consent mode from the stored TCF purposes,
 * loads a fresh form, fetches remote config and then tells the callback that consent is handled.
 * An exception anywhere on that path goes to the callback's onConsentError instead. If the
 * activity is already destroyed, the callback hears nothing.
 */
package app.ads2;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import androidx.fragment.app.FragmentActivity;

import analytics.AdListener2;

import app.counters.EventCounter;

import ads.webclient.FlagUtils;

import kotlin.NoWhenBranchMatchedException;

import app.remoteconfig.RemoteConfigManager;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final ConsentManager consentManager;
    /**
     * May be null. Every use checks it first.
     */
    public final EventListener callback;

    public ConsentFormDismissListener(FragmentActivity activity, EventListener eventListener, ConsentManager consentManager) {


        this.activity = activity;
        this.consentManager = consentManager;
        this.callback = eventListener;

    }

    public final void onConsentFormDismissed(FormError formError) {

        AdLog.logDebug(ConsentManager.TAG, "adConsentCheck onConsentFormDismissed [" + formError + "]");
        // A destroyed activity ends the handler silently, with no status update, event or
        // callback.
        if (this.activity.isDestroyed()) {
            return;
        }
        try {
            this.consentManager.updateConsentStatus(this.activity);

            Bundle bundle = new Bundle();
            bundle.putLong("count", EventCounter.incrementCount(this.activity, "Ads_consent_closed_form"));

            AdListener2.logEventWithParams("Ads_consent_closed_form", bundle);
            // Stays "LIMITED" unless the activity is still alive and the mapped consent level
            // gives index 0.
            String str = "LIMITED";
            if (!this.activity.isDestroyed()) {

                AppHelper.getTcfConsentHelper();
                int consentLevel = TcfConsentHelper.getConsentLevel(this.activity);
                AppHelper.getTcfConsentHelper();
                // Index 0 alone means full consent. Indexes 1 to 4 keep "LIMITED". Any other value
                // throws, and the catch below turns that into onConsentError.
                int i = FlagUtils.ordinalOf(consentLevel);
                if (i == 0) {
                    str = "FULL";
                } else if (i != 1 && i != 2 && i != 3 && i != 4) {
                    throw new NoWhenBranchMatchedException();
                }
                AdListener2.setConsentMode(str);
            }
            // Loads a new form for later use. Passing no listener means this load reports nothing
            // back.
            this.consentManager.loadConsentForm(this.activity, null);
            RemoteConfigManager.getInstance().fetch();
            AdLog.logDebug(ConsentManager.TAG, "adConsentCheck onConsentFormDismissed notify handled");
            if (this.callback != null) {
                // This runs last, so it is reached only if every earlier step succeeded.
                this.callback.onConsentHandled(this.consentManager.consentInformation);
            }
        } catch (Exception e) {
            EventListener eventListener = this.callback;
            if (eventListener != null) {
                eventListener.onConsentError(e);
            }
        }
    }
}
