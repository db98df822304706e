/*
 * Runs the privacy consent step of onboarding. The message text carries two clickable spans that
 * open the terms and privacy pages. The lower panel shows either a single consent button or a
 * free/VIP choice, decided in updateSubscriptionVisibility from the ad-free state, existing
 * purchases and the billing connection state. When billing is not yet in state 3 at creation, the
 * fragment shows a progress bar, listens to SubscriptionManager and starts a countdown timer.
 * Consent posts a PrivacyRunnable that completes onboarding and finishes the activity, while the
 * VIP path opens a subscription dialog carrying the system bar heights.
 */
package app.onboarding;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.melvovio.analytics.AnalyticsManager;
import com.mxdata.dubaimetro.Market.R;

import app.ads2.AdCountDownTimer;
import app.ads2.AdFreeManager;

import app.callbacks.PurchaseTask;

import display.AppConfig;

import app.debug.BillingCallback;
import app.debug.LiveDataObserver;

import app.purchase.BaseSubscriptionDialog;
import app.purchase.DebugLog;
import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionUpsell;

import app.remoteconfig.RemoteConfigManager;

import app.theme.ThemeColors;

import app.util.AndroidUtils;

import util.log.AppLog;

public class PrivacyOnboardingFragment extends Fragment {
    public static final int requestIndex = 0;
    public OnboardingViewModel viewModel;
    public LinearLayout panel;
    public MaterialCardView consentButton;
    public TextView choiceTitle;
    public TextView buyMessage;
    public CardView freeButton;
    public CardView vipButton;
    public TextView adsMessage;
    public CardView card;
    public AdCountDownTimer countdownTimer;
    public ProgressBar progressBar;
    /**
     * Becomes true once the subscription dialog has been requested, and is logged as
     * after_subscription_fail when the user later takes the free path.
     */
    public boolean subscribeClicked = false;
    /**
     * Kept in a field so the same instance registered in onCreateView can be removed in
     * onDestroyView.
     */
    public final BillingCallback subscriptionListener = new BillingCallback(this, 2);

    /**
     * Callers include code queued on RemoteConfigManager, so the finishing work is posted to the
     * UI thread; with no activity attached the call does nothing.
     */
    public final void onUserConsented() {
        AppLog.debug("f", "user Consented");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new PrivacyRunnable(this, 0));
        }
    }

    /**
     * Writes str into the static SubscriptionManager.encodedPayload and clears savedState before
     * building the dialog; both are shared static fields, so the last caller's values win.
     */
    public final void showSubscriptions(String str, boolean offerFreeTrial) {
        AppLog.debug("f", "open subscriptions");
        AnalyticsManager.getInstance().logEvent("Welcome_Privacy_Subscribe");
        this.subscribeClicked = true;
        SubscriptionUpsell subscriptionUpsell = SubscriptionUpsell.getInstance();
        FragmentActivity activity = getActivity();
        // Both heights unbox without a null check because OnboardingViewModel seeds each LiveData
        // with 0 on first access.
        int intValue = ((Integer) this.viewModel.getStatusBarHeight().getValue()).intValue();
        int intValue2 = ((Integer) this.viewModel.getNavigationBarHeight().getValue()).intValue();
        subscriptionUpsell.getClass();
        Bundle bundle = new Bundle();
        DebugLog.debug("h0", androidx.datastore.preferences.protobuf.a_2.j("showSubscriptionUpsellFromOnboarding heights[", intValue, "][", intValue2, "]"));
        bundle.putBoolean("fromOnboarding", true);
        bundle.putBoolean("fromRemoteUpsell", false);
        bundle.putBoolean("offerFreeTrial", offerFreeTrial);
        bundle.putInt("statusBarHeight", intValue);
        bundle.putInt("navigationBarHeight", intValue2);
        SubscriptionManager.getInstance().getClass();
        SubscriptionManager.encodedPayload = str;
        SubscriptionManager.getInstance().getClass();
        SubscriptionManager.savedState = null;
        DialogFragment create = BaseSubscriptionDialog.create(bundle);
        if (activity != null) {
            // Showing a DialogFragment after the state is saved throws, so the dialog is shown
            // only while the activity is at least RESUMED; otherwise it is never shown, though
            // subscribeClicked stays true.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                create.show(activity.getSupportFragmentManager(), "r");
            }
        }
    }

    /**
     * There are three outcomes. Ad-free shows only the consent button. No purchases with
     * connection state 3 shows the title, the messages and the free/VIP cards. Anything else, such
     * as existing purchases or another state, falls back to the consent button. The progress bar
     * is hidden in every case, and nothing happens once the fragment is detached.
     */
    public final void updateSubscriptionVisibility() {
        if (getContext() == null) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        String configValue = AppConfig.value;
        if (AdFreeManager.getInstance().isAdFree(getContext())) {
            this.consentButton.setVisibility(View.VISIBLE);
            this.choiceTitle.setVisibility(View.GONE);
            this.buyMessage.setVisibility(View.GONE);
            this.adsMessage.setVisibility(View.GONE);
            this.freeButton.setVisibility(View.GONE);
            this.vipButton.setVisibility(View.GONE);
        } else if (!SubscriptionManager.getInstance().hasPurchases() && SubscriptionManager.getInstance().connectionState == 3) {
            this.consentButton.setVisibility(View.GONE);
            this.choiceTitle.setVisibility(View.VISIBLE);
            this.buyMessage.setVisibility(View.VISIBLE);
            this.adsMessage.setVisibility(View.VISIBLE);
            this.freeButton.setVisibility(View.VISIBLE);
            this.vipButton.setVisibility(View.VISIBLE);
        } else {
            this.consentButton.setVisibility(View.VISIBLE);
            this.choiceTitle.setVisibility(View.GONE);
            this.buyMessage.setVisibility(View.GONE);
            this.adsMessage.setVisibility(View.GONE);
            this.freeButton.setVisibility(View.GONE);
            this.vipButton.setVisibility(View.GONE);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.onboarding_privacy_fragment, viewGroup, false);
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        CardView cardView = (CardView) inflate.findViewById(R.id.card);
        this.card = cardView;
        cardView.setAnimation(loadAnimation);
        this.card.animate();
        this.panel = (LinearLayout) inflate.findViewById(R.id.onboarding_panel);
        // Activity-scoped, so the heights written elsewhere in onboarding are visible here.
        OnboardingViewModel onboardingViewModel = new ViewModelProvider(getActivity()).get(OnboardingViewModel.class);
        this.viewModel = onboardingViewModel;
        onboardingViewModel.getNavigationBarHeight().observe(getViewLifecycleOwner(), new LiveDataObserver(this, 4));
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.privacy_progress);
        MaterialCardView materialCardView = (MaterialCardView) inflate.findViewById(R.id.existing_subscriber_consent_button);
        this.consentButton = materialCardView;
        materialCardView.setOnClickListener(new PrivacyClickListener(this, 0));
        TextView textView = (TextView) inflate.findViewById(R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped link from flashing a background colour.
        textView.setHighlightColor(0);
        String string = getString(R.string.onboarding_privacy_terms_placeholder);
        String string2 = getString(R.string.onboarding_privacy_policy_placeholder);
        // The two placeholder words are formatted into the message and then located with indexOf.
        // Only the first occurrence of each gets spans, and a word absent from the message gives
        // -1 and makes setSpan throw. For example, in "Read our Terms and Privacy Policy", Terms
        // spans 9 to 14.
        String string3 = getString(R.string.onboarding_privacy_message_with_placeholders, string, string2);
        int indexOf = string3.indexOf(string);
        int indexOf2 = string3.indexOf(string) + string.length();
        int indexOf3 = string3.indexOf(string2);
        int indexOf4 = string3.indexOf(string2) + string2.length();
        // StyleSpan(1) is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
        // at either edge would not inherit the spans.
        StyleSpan styleSpan = new StyleSpan(1);
        SpannableString spannableString = new SpannableString(string3);
        spannableString.setSpan(styleSpan, indexOf, indexOf2, 33);
        spannableString.setSpan(new ForegroundColorSpan(ThemeColors.resolveAttrColor(R.attr.colorPrimaryOnBackground, textView)), indexOf, indexOf2, 33);
        // LinkSpan action 0 opens the terms page; the policy range below uses action 1.
        spannableString.setSpan(new LinkSpan(this, 0), indexOf, indexOf2, 33);
        spannableString.setSpan(new StyleSpan(1), indexOf3, indexOf4, 33);
        spannableString.setSpan(new ForegroundColorSpan(ThemeColors.resolveAttrColor(R.attr.colorPrimaryOnBackground, textView)), indexOf3, indexOf4, 33);
        spannableString.setSpan(new LinkSpan(this, 1), indexOf3, indexOf4, 33);
        textView.setText(spannableString);
        this.choiceTitle = (TextView) inflate.findViewById(R.id.choice_title);
        this.choiceTitle.setText(getString(R.string.onboarding_free_or_premium, getString(R.string.vip)));
        this.adsMessage = (TextView) inflate.findViewById(R.id.onboarding_privacy_ads_message);
        this.adsMessage.setText(getString(R.string.onboarding_privacy_purchase_message, getString(R.string.vip)));
        this.buyMessage = (TextView) inflate.findViewById(R.id.buy_message);
        this.freeButton = (CardView) inflate.findViewById(R.id.privacy_free_button);
        this.vipButton = (CardView) inflate.findViewById(R.id.privacy_vip_button);
        TextView textView2 = (TextView) inflate.findViewById(R.id.button_free_message);
        TextView textView3 = (TextView) inflate.findViewById(R.id.button_vip_message);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.button_free_icon);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.button_sub_icon);
        // The label and icon views for both cards go to a PurchaseTask run through
        // RemoteConfigManager instead of being filled in here.
        RemoteConfigManager.getInstance().runWhenReady(new PurchaseTask(this, textView3, imageView2, textView2, imageView, 2));
        // Needs panel, card and viewModel, all of which are assigned above.
        updateMargins();
        AnalyticsManager.getInstance().logEvent("Welcome_Privacy");
        // Before billing reaches state 3, the panel shows the messages and a progress bar with
        // every button hidden, the listener is registered, and a countdown starts: 1000 ms on an
        // emulator, 10000 ms otherwise.
        if (SubscriptionManager.getInstance().connectionState != 3) {
            this.choiceTitle.setVisibility(View.VISIBLE);
            this.buyMessage.setVisibility(View.VISIBLE);
            this.adsMessage.setVisibility(View.VISIBLE);
            this.freeButton.setVisibility(View.GONE);
            this.vipButton.setVisibility(View.GONE);
            this.consentButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            SubscriptionManager.getInstance().addListener(this.subscriptionListener);
            int countdownMillis = AndroidUtils.isEmulator() ? 1000 : 10000;
            this.countdownTimer = new AdCountDownTimer(this, countdownMillis, 2);
            this.countdownTimer.start();
        } else {
            // Billing is already in state 3, so the buttons are decided at once.
            updateSubscriptionVisibility();
        }
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        AppLog.debug("f", "onResume");
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Unregistered as the view is torn down, pairing with the addListener call in
        // onCreateView.
        SubscriptionManager.getInstance().removeListener(this.subscriptionListener);
        super.onDestroyView();
    }

    /**
     * Builds a two-line label: the first line is bold at 1.2x size, and the second is at 0.7x in
     * the theme's colorOnPrimary. With "Free\nWith ads" the newline sits at 4, so 0 to 4 is the
     * heading and 4 to 13 the subtitle; a newline inside the first string would move the split. A
     * click runs PrivacyClickListener action 1.
     */
    public final void setupFreeButton(CardView cardView, TextView textView, ImageView imageView) {
        if (getContext() == null) {
            return;
        }
        String str = getString(R.string.onboarding_free_version_1) + "\n" + getString(R.string.onboarding_free_version_2);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new StyleSpan(1), 0, str.indexOf("\n"), 33);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, str.indexOf("\n"), 33);
        spannableString.setSpan(new ForegroundColorSpan(ThemeColors.resolveAttrColor(getContext(), R.attr.colorOnPrimary, ViewCompat.MEASURED_STATE_MASK)), str.indexOf("\n"), str.length(), 33);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), str.indexOf("\n"), str.length(), 33);
        textView.setText(spannableString);
        // The content description uses the unstyled text formatted into accessibility_button.
        textView.setContentDescription(getString(R.string.accessibility_button, str));
        imageView.setImageResource(R.drawable.icon_free);
        cardView.setOnClickListener(new PrivacyClickListener(this, 1));
    }

    /**
     * Same two-line layout as the free button, but only the VIP word in the first line is bold,
     * found with indexOf, while the whole first line is enlarged. A click runs
     * PrivacyClickListener action 2, which opens the subscription dialog.
     */
    public final void setupVipButton(CardView cardView, TextView textView, ImageView imageView) {
        if (getContext() == null) {
            return;
        }
        String string = getString(R.string.vip);
        String str = getString(R.string.onboarding_vip_upgrade_1, string) + "\n" + getString(R.string.onboarding_vip_upgrade_2);
        int indexOf = str.indexOf(string);
        SpannableString spannableString = new SpannableString(str);
        // The end offset is the VIP word's length past its index, e.g. at index 11 with length 3
        // the bold range is 11 to 14.
        spannableString.setSpan(new StyleSpan(1), indexOf, getString(R.string.vip).length() + indexOf, 33);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, str.indexOf("\n"), 33);
        spannableString.setSpan(new ForegroundColorSpan(ThemeColors.resolveAttrColor(getContext(), R.attr.colorOnPrimary, ViewCompat.MEASURED_STATE_MASK)), str.indexOf("\n"), str.length(), 33);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), str.indexOf("\n"), str.length(), 33);
        textView.setText(spannableString);
        textView.setContentDescription(getString(R.string.accessibility_button, str));
        imageView.setImageResource(R.drawable.icon_subscription);
        cardView.setOnClickListener(new PrivacyClickListener(this, 2));
    }

    /**
     * Keeps the panel above the navigation bar and the card below the status bar. With a status
     * bar of 63, a navigation bar of 126 and a 16 px vertical margin, the panel's bottom margin is
     * 142 and the card's top margin 63.
     */
    public final void updateMargins() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.panel.getLayoutParams();
        marginLayoutParams.bottomMargin = ((Integer) this.viewModel.getNavigationBarHeight().getValue()).intValue() + getResources().getDimensionPixelSize(R.dimen.vertical_margin);
        this.panel.setLayoutParams(marginLayoutParams);
        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) this.card.getLayoutParams();
        marginLayoutParams2.topMargin = ((Integer) this.viewModel.getStatusBarHeight().getValue()).intValue();
        this.card.setLayoutParams(marginLayoutParams2);
    }
}
