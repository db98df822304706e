/*
 * Shows the notification permission step of onboarding, built the same way as the location step
 * but with its own layout, its own observer and launcher callback codes, and a different analytics
 * event. The card slides up over a pulsing shared element, the panel's bottom margin follows the
 * navigation bar height from the activity-scoped OnboardingViewModel, and the allow button gets a
 * click listener that holds a multiple-permission launcher.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.melvovio.analytics.AnalyticsManager;
import com.mxdata.dubaimetro.Market.R;

import app.callbacks.DispatchingClickListener;

import app.core.CommsHelper;

import app.debug.LiveDataObserver;

public class NotificationOnboardingFragment extends Fragment {
    public static final int requestIndex = 0;
    public OnboardingViewModel viewModel;
    public LinearLayout panel;
    public View card;

    /**
     * The bottom margin becomes the navigation bar height plus vertical_margin, so with a height
     * of 0 it is just the dimension; the cast throws if the panel does not sit in a FrameLayout.
     */
    public final void updateBottomMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.panel.getLayoutParams();
        layoutParams.bottomMargin = ((Integer) this.viewModel.getNavigationBarHeight().getValue()).intValue() + getResources().getDimensionPixelSize(R.dimen.vertical_margin);
        this.panel.setLayoutParams(layoutParams);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.onboarding_notification_fragment, viewGroup, false);
        this.panel = (LinearLayout) inflate.findViewById(R.id.onboarding_panel);
        CommsHelper.startPulseAnimation(inflate.findViewById(R.id.shared_element));
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        View findViewById = inflate.findViewById(R.id.card);
        this.card = findViewById;
        findViewById.setAnimation(loadAnimation);
        this.card.animate();
        MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.allow_button);
        // Scoping the view model to the activity lets every onboarding fragment read the same
        // inset values.
        this.viewModel = new ViewModelProvider(getActivity()).get(OnboardingViewModel.class);
        this.viewModel.getNavigationBarHeight().observe(getViewLifecycleOwner(), new LiveDataObserver(this, 3));
        // This is registered during view creation because launchers must exist before the fragment
        // is STARTED.
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new androidx.core.view.inputmethod.b(this, 4));
        materialButton.setOnClickListener(new DispatchingClickListener(2, this, registerForActivityResult));
        updateBottomMargin();
        AnalyticsManager.getInstance().logEvent("Welcome_Notifications");
        return inflate;
    }
}
