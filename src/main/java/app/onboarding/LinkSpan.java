/*
 * Makes a span of text clickable so that a tap opens either the terms page (action 0) or the
 * privacy policy (any other action) over the onboarding screen. Both branches log a debug line and
 * an analytics event, then push a TermsFragment onto OnboardingManager's fragment manager with the
 * page title and URL as arguments, a slide-up entry animation and a named back stack entry.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.onboarding.OnboardingManager;
import com.mxdata.dubaimetro.Market.R;

import util.log.AppLog;

public final class LinkSpan extends ClickableSpan {
    public final int action;
    public final PrivacyOnboardingFragment owner;

    public LinkSpan(PrivacyOnboardingFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        int action = this.action;
        Fragment fragment = this.owner;
        switch (action) {
            case 0: {
                int index = PrivacyOnboardingFragment.requestIndex;
                fragment.getClass();
                AppLog.debug("f", "open Terms");
                AnalyticsManager.getInstance().logEvent("Welcome_Privacy_ReadTerms");
                OnboardingManager onboardingManager = OnboardingManager.getInstance();
                Context activity = fragment.getActivity();
                onboardingManager.getClass();
                try {
                    // Enter uses slide_in_up and pop-exit uses slide_out_down, so the page rises
                    // on open and drops away on Back; the other two slots are 0, meaning no
                    // animation.
                    FragmentTransaction custom = onboardingManager.fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_out_down);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", activity.getString(R.string.terms_and_conditions));
                    // TermsFragment reads the URL back under this exact key, so the two spellings
                    // must change together.
                    bundle.putString("ur;", activity.getString(R.string.terms_url));
                    TermsFragment termsFragment = new TermsFragment();
                    termsFragment.setArguments(bundle);
                    // add keeps the onboarding screen underneath instead of replacing it, and the
                    // back stack entry lets Back pop the terms page off.
                    custom.add(R.id.container, termsFragment).addToBackStack("terms").commit();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                int index = PrivacyOnboardingFragment.requestIndex;
                fragment.getClass();
                AppLog.debug("f", "open Privacy");
                AnalyticsManager.getInstance().logEvent("Welcome_Privacy_ReadPolicy");
                OnboardingManager onboardingManager2 = OnboardingManager.getInstance();
                Context activity2 = fragment.getActivity();
                onboardingManager2.getClass();
                try {
                    FragmentTransaction custom2 = onboardingManager2.fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_out_down);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", activity2.getString(R.string.privacy_policy));
                    bundle2.putString("ur;", activity2.getString(R.string.privacy_url));
                    TermsFragment termsFragment2 = new TermsFragment();
                    termsFragment2.setArguments(bundle2);
                    // Same flow as the terms branch, differing only in the title, the URL and the
                    // back stack name.
                    custom2.add(R.id.container, termsFragment2).addToBackStack("privacypolicy").commit();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
