/*
 * Reacts to consent-flow events for HomeActivity and decides whether to show the consent form,
 * start ads, or finish the splash without ads. A ready form is shown only if the activity still
 * waits for consent, is alive, has no purchases and the remote flag ad_gdpr_consent_form is on.
 * The error and handled paths end alike: ads start through AdManager unless they were removed, in
 * which case onSplashRemoved runs instead. Each handler does nothing once the activity is
 * destroyed.
 */
package com.melvovio.isubway.app;

import com.google.android.ump.ConsentInformation;

import app.ads2.EventListener;
import app.purchase.SubscriptionManager;
import app.remoteconfig.RemoteConfigManager;
import com.melvovio.isubway.advertising.AdManager;
import util.log.AppLog;

public final class ConsentFormCallback implements EventListener {
    public final HomeActivity activity;

    public ConsentFormCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormReady(ConsentInformation consentForm) {
        // A null consent object is ignored entirely, so the form is neither shown nor retried from
        // here.
        if (consentForm != null) {
            int i = HomeActivity.DEFAULT_FLAG;
            AppLog.debug("HomeActivity", "onConsentFormReady [" + consentForm.isConsentFormAvailable() + "][" + consentForm.getConsentStatus() + "]");
            HomeActivity activity = this.activity;
            if (activity.gdprConsentPending && !activity.isDestroyed()) {
                if (!SubscriptionManager.getInstance().hasPurchases()) {
                    if (RemoteConfigManager.getInstance().getBoolean("ad_gdpr_consent_form")) {
                        AppLog.debug("HomeActivity", "onConsentFormReady showing waiting consent form");
                        // showConsentForm reports success, so a shown form clears
                        // gdprConsentPending; a false result leaves it set, and a later ready
                        // event can pass the check above and try again.
                        activity.gdprConsentPending = !activity.appConfig.showConsentForm(activity, activity.adListener);
                    }
                }
            }
        }
    }

    @Override
    public final void onConsentError(Exception ex) {
        int i = HomeActivity.DEFAULT_FLAG;
        AppLog.debug("HomeActivity", "onConsentError [" + ex.getMessage() + "]");
        HomeActivity activity = this.activity;
        if (!activity.isDestroyed()) {
            if (!AdManager.adsRemoved) {
                AppLog.debug("HomeActivity", "onConsentError startAds");
                AdManager.initialize(activity);
                return;
            }
            AppLog.debug("HomeActivity", "onConsentError onSplashRemovedAdSetup");
            activity.onSplashRemoved();
        }
    }

    @Override
    public final void onConsentHandled(ConsentInformation consentFormInfo) {
        if (consentFormInfo != null) {
            int i = HomeActivity.DEFAULT_FLAG;
            AppLog.debug("HomeActivity", "onConsentHandled [" + consentFormInfo.isConsentFormAvailable() + "][" + consentFormInfo.getConsentStatus() + "]");
        }
        HomeActivity activity = this.activity;
        // Unlike onConsentFormReady, a null consent object still reaches the ads decision here;
        // only the logging is skipped.
        if (!activity.isDestroyed()) {
            if (!AdManager.adsRemoved) {
                int i = HomeActivity.DEFAULT_FLAG;
                AppLog.debug("HomeActivity", "onConsentHandled startAds");
                AdManager.initialize(activity);
                return;
            }
            int i2 = HomeActivity.DEFAULT_FLAG;
            AppLog.debug("HomeActivity", "onConsentHandled onSplashRemovedAdSetup");
            activity.onSplashRemoved();
        }
    }
}
