package androidx.core.view.inputmethod;

import java.util.Map;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.melvovio.isubway.onboarding.OnboardingManager;

import app.onboarding.PrivacyOnboardingFragment;
import app.purchase.MarkerOverlay;

/**
 * The onboarding kinds of b (3, 4, 5): they belong in b, which then also implements
 * ActivityResultCallback and MarkerOverlay, once OnboardingManager and the onboarding fragments
 * build.
 */
final class b_onboarding implements ActivityResultCallback<Map<String, Boolean>>, MarkerOverlay {
    public final Object d;
    public final int kind;

    b_onboarding(Object d, int kind) {
        this.d = d;
        this.kind = kind;
    }

    /**
     * Kind 3: the location step's permission answer, whatever it is, leads to the next step.
     * Kind 4: the notification step's answer leads to the privacy step.
     */
    @Override
    public final void onActivityResult(Map<String, Boolean> grants) {
        switch (this.kind) {
            case 3:
                OnboardingManager.showNextStep(((Fragment) this.d).getActivity());
                break;
            case 4:
                OnboardingManager.getInstance().showFragment(new PrivacyOnboardingFragment());
                break;
        }
    }

    /**
     * Kind 5: after "free with ads", a user who may take the free trial is offered it; any other
     * user goes on with the free version.
     */
    @Override
    public final void onEligibilityResult(boolean allowed) {
        PrivacyOnboardingFragment fragment = (PrivacyOnboardingFragment) this.d;
        if (allowed) {
            fragment.showSubscriptions("OnBoard", true);
        } else {
            fragment.onUserConsented();
        }
    }
}
