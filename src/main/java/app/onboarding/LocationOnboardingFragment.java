/*
 * Shows the location permission step of onboarding: the layout is inflated, a pulse starts on the
 * shared element and the card slides up. The activity-scoped OnboardingViewModel supplies the
 * navigation bar height, which is observed for the life of the view and keeps the bottom panel
 * clear of the navigation bar. A multiple-permission request launcher is registered and handed,
 * with the fragment, to the allow button's click listener, and opening the screen logs an
 * analytics event.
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

public class LocationOnboardingFragment extends Fragment {
    public static final int requestIndex = 0;
    public OnboardingViewModel viewModel;
    public LinearLayout panel;
    public View card;

    /**
     * Sets the panel's bottom margin to the navigation bar height plus the vertical_margin
     * dimension, e.g. 48 px + 32 px = 80 px; the cast requires the panel's parent to be a
     * FrameLayout, and viewModel must already be set.
     */
    public final void updateBottomMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.panel.getLayoutParams();
        layoutParams.bottomMargin = ((Integer) this.viewModel.getNavigationBarHeight().getValue()).intValue() + getResources().getDimensionPixelSize(R.dimen.vertical_margin);
        this.panel.setLayoutParams(layoutParams);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.onboarding_location_fragment, viewGroup, false);
        this.panel = (LinearLayout) inflate.findViewById(R.id.onboarding_panel);
        CommsHelper.startPulseAnimation(inflate.findViewById(R.id.shared_element));
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        View findViewById = inflate.findViewById(R.id.card);
        this.card = findViewById;
        findViewById.setAnimation(loadAnimation);
        this.card.animate();
        MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.allow_button);
        this.viewModel = new ViewModelProvider(getActivity()).get(OnboardingViewModel.class);
        this.viewModel.getNavigationBarHeight().observe(getViewLifecycleOwner(), new LiveDataObserver(this, 2));
        // The Activity Result API only accepts registration before the fragment reaches STARTED,
        // so this must stay in onCreateView rather than move into the click handler.
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new androidx.core.view.inputmethod.b(this, 3));
        materialButton.setOnClickListener(new DispatchingClickListener(1, this, registerForActivityResult));
        // Applies the stored height right away; it reads 0 until something sets it, because the
        // view model seeds it with 0.
        updateBottomMargin();
        AnalyticsManager.getInstance().logEvent("Welcome_Location");
        return inflate;
    }
}
