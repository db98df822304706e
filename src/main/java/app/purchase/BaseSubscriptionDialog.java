/*
 * Runs the full-screen subscription purchase dialog, and the static factory picks the free-trial
 * or the regular variant from the arguments. Screen-specific work is handed to a
 * SubscriptionScreenCallbacks object, which binds views and clicks, sets up the offer and shows
 * failures. Billing results reach the listener methods and drive the PurchaseLauncher overlay.
 * Inset heights come from the activity-scoped ScreenStateViewModel (status bar in the event
 * LiveData, navigation bar in the state LiveData) and feed applyInsets on each relayout.
 * initSubscription must run before setupPurchaseOverlay, because it reads fromOnboarding from the
 * arguments before setupOffer receives it; onDestroy undoes the timer, listener and video set up
 * by the other methods.
 */
package app.purchase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

import app.analytics.Analytics;
import app.callbacks.MediaErrorListener;
import ui.ClickHandler;
import app.journey.StepPagerAdapter;
import app.layout.LayoutListener;
import app.shortcuts.BackgroundTask;

public abstract class BaseSubscriptionDialog extends DialogFragment implements SubscriptionPurchaseListener, BillingEventListener {
    /**
     * Short tag used for every debug log line of this class.
     */
    private static final String tag = "r";

    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays 0 until setupPager stores the pager's height; before the first layout pass a view's
     * height is still 0.
     */
    public int pageHeight = DEFAULT_VALUE;
    public ViewPager2 pager;
    public VideoView videoView;
    public PurchaseLauncher purchaseOverlay;

    public ScreenStateViewModel viewModel;
    public Timer timer;
    /**
     * Replaced as a whole by setupPager; starting with an empty list keeps it non-null before
     * then.
     */
    public ArrayList pageItems = new ArrayList();

    /**
     * When true, onPause and onResume leave the video alone, so a pause the user chose survives a
     * lifecycle round trip.
     */
    public boolean userPaused = false;
    public boolean fromOnboarding = false;
    public boolean fromRemoteUpsell = false;

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public SubscriptionScreenCallbacks callback;
    public int lastLayoutWidth = 0;

    /**
     * Example: args with offerFreeTrial=true give a FreeTrialDialogFragment, and a missing key
     * reads as false and gives the regular SubscriptionDialogFragment. The bundle must be
     * non-null, and attaching it with setArguments lets a recreated fragment read it again.
     */
    public static BaseSubscriptionDialog create(Bundle args) {
        BaseSubscriptionDialog view;
        if (args.getBoolean("offerFreeTrial")) {
            view = new FreeTrialDialogFragment();
        } else {
            view = new SubscriptionDialogFragment();
        }
        view.setArguments(args);
        return view;
    }

    @Override
    public void onAvailabilityChecked(boolean skuExists) {

    }

    @Override
    public void onPurchasesUpdated() {
        DebugLog.debug(tag, "onPurchasesUpdated");
        // Any purchase on record counts as success here. Otherwise the overlay is dropped and
        // showFailure(false, false) restores the buttons without the failure analytics event.
        if (SubscriptionManager.getInstance().hasPurchases()) {
            // Let the lines animation finish its current loop instead of repeating
            purchaseOverlay.purchaseCompleted = true;
            ((LottieAnimationView) purchaseOverlay.linesAnimation).setRepeatCount(0);
        } else {
            purchaseOverlay.hideOverlay();
            callback.showFailure(false, false);
        }
    }

    @Override
    public void onPurchaseError(int responseCode) {
        // showMessage true with userCancelled false, so FreeTrialOfferView logs a failure event
        // marked as not cancelled.
        DebugLog.debug(tag, "onPurchaseError [" + responseCode + "]");
        purchaseOverlay.hideOverlay();
        callback.showFailure(true, false);
    }

    @Override
    public void onUserCancelled() {
        // Both flags are true, so the logged failure event carries cancelled=true.
        DebugLog.debug(tag, "onUserCancelled");
        purchaseOverlay.hideOverlay();
        callback.showFailure(true, true);
    }

    @Override
    public void onBillingSetup() {
        DebugLog.debug(tag, "onBillingSetup");
    }

    /**
     * Receives the pixel heights read from the view model; each subclass decides how its own views
     * absorb them.
     */
    public abstract void applyInsets(int statusBarHeight, int navigationBarHeight);


    /**
     * Both LiveData values are unboxed directly, so they must already hold integers.
     * initSubscription writes them only when the matching argument is positive.
     */
    public void resizeLayout() {
        DebugLog.debug(tag, "resizeLayout");
        if (viewModel == null) {
            return;
        }
        int statusBarHeight = (Integer) viewModel.getEventLiveData().getValue();
        int navigationBarHeight = (Integer) viewModel.getStateLiveData().getValue();

        applyInsets(statusBarHeight, navigationBarHeight);

        // Click listeners are rebound only while the fragment is attached to an activity.
        if (getActivity() != null) {
            callback.bindClickListeners();
        }

        // Clearing the adapter and installing a fresh StepPagerAdapter makes the pager rebuild its
        // pages at the new size. Any exception is printed and swallowed, so a failed relayout does
        // not close the screen.
        try {
            pager.setAdapter(null);
            getChildFragmentManager();
            StepPagerAdapter pagerAdapter = new StepPagerAdapter(this);
            pager.setAdapter(pagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        // Tells the activity the dialog is showing, passing null for the dialog, so the activity's
        // listener must accept null.
        if (activity instanceof DialogInterface.OnShowListener) {
            ((DialogInterface.OnShowListener) activity).onShow(null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.SubscriptionDialogTheme);
        // The window feature has to be requested before any content is set; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroy() {
        DebugLog.debug(tag, "onDestroy");
        // Stops the page-rotation task scheduled in setupPager.
        if (timer != null) {
            timer.cancel();
        }
        // Upsell bookkeeping needs a context, so it is skipped when the fragment is already
        // detached.
        if (getContext() != null) {
            SubscriptionUpsell.getInstance().saveLastViewTime(getContext());
            SubscriptionUpsell.getInstance().saveSubscriptionState(getContext());
            // Only the regular dialog opened from a remote upsell chains into a free-trial
            // eligibility check, passing the activity and the current inset heights to
            // FreeTrialCallback. All other cases only report a minor interaction.
            if (fromRemoteUpsell && this instanceof SubscriptionDialogFragment) {
                SubscriptionUpsell upsell = SubscriptionUpsell.getInstance();
                FragmentActivity activity = getActivity();
                int statusBarHeight = (Integer) viewModel.getEventLiveData().getValue();
                int navigationBarHeight = (Integer) viewModel.getStateLiveData().getValue();
                DebugLog.debug("h0", "showFreeTrialIfAllowedAfterRemoteUpsellTrigger from remote trigger");
                SubscriptionManager.getInstance().checkFreeTrialEligibility(
                        new FreeTrialCallback(upsell, activity, statusBarHeight, navigationBarHeight));
            } else {
                SubscriptionUpsell.getInstance().reportMinorInteraction();
            }
        }
        // Balances the addListener call in initSubscription.
        SubscriptionManager.getInstance().removeListener(this);
        // Stop, then suspend, releases the player. videoView must have been set by setupVideo
        // before the fragment is destroyed.
        videoView.stopPlayback();
        videoView.suspend();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Forwards the dismiss to the activity when it listens for dismisses, mirroring the show
        // notification in onAttach.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Auto-pauses only playback the user did not pause, so onResume can restart it without
        // overriding a user pause.
        if (!userPaused) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        if (!userPaused) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }

        DebugLog.debug(tag, "onResume called");
        // A new global layout listener is added on every resume, and it calls back into this
        // dialog to react to layout changes.
        if (getView() != null) {
            ViewTreeObserver observer = getView().getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new LayoutListener(this, 6));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Stretches the window to fill the screen and clears its background, so only the layout's
        // own drawing is visible.
        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The callback is stored in every case, but the overlay is built only while attached to an
     * activity. initAnimations runs before resetIconLayout, and listener = this routes overlay
     * events back here. setupOffer runs before bindViews.
     */
    public void setupPurchaseOverlay(View dialog, SubscriptionScreenCallbacks callback, ViewGroup offerPanel) {
        this.callback = callback;

        if (getActivity() != null) {
            purchaseOverlay = new PurchaseLauncher();
            purchaseOverlay.overlay = dialog.findViewById(R.id.subscription_purchase_overlay);
            purchaseOverlay.linesAnimation = dialog.findViewById(R.id.subscription_lottie_animation_lines);
            purchaseOverlay.confettiAnimation = dialog.findViewById(R.id.subscription_lottie_animation_confetti);
            purchaseOverlay.iconLayout = dialog.findViewById(R.id.subscription_icon_layout);
            purchaseOverlay.successLayout = dialog.findViewById(R.id.subscription_success_layout);
            purchaseOverlay.handler = new Handler(Looper.myLooper());
            purchaseOverlay.initAnimations();
            purchaseOverlay.resetIconLayout();
            purchaseOverlay.listener = this;
            this.callback.setupOffer(getActivity(), offerPanel, this.fromOnboarding);
            this.callback.bindViews(this, dialog, purchaseOverlay);
        }
    }

    public void setupPager(ViewPager2 pager, ArrayList pageItems) {
        this.pageItems = pageItems;
        // Captures the height at setup time; this is 0 if the pager has not been laid out yet.
        pageHeight = pager.getHeight();

        getChildFragmentManager();
        StepPagerAdapter pagerAdapter = new StepPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // The layout and page-change listeners are registered before the pager is stored in the
        // field.
        pager.addOnLayoutChangeListener(new LayoutChangeListener(this));
        PagerPageChangeListener callback = new PagerPageChangeListener(this, pager);
        pager.registerOnPageChangeCallback(callback);
        this.pager = pager;

        // The first rotation runs 2500 ms after scheduling and then every 2500 ms. Timer runs its
        // task on its own background thread.
        BackgroundTask rotation = new BackgroundTask(3, this, pager);
        timer = new Timer();
        PageRotationTask timerTask = new PageRotationTask(this, rotation);
        timer.schedule(timerTask, 2500, 2500);
    }

    /**
     * Joins the auto-renew sentence and the read-terms text with a space and makes only the
     * read-terms part clickable. Example: "Renews." + " " + "Terms" gives span start 8 and end 8 +
     * 5 = 13. indexOf finds the first match, so the span lands earlier if the first sentence also
     * contains the terms text.
     */
    public void setupTermsText(TextView showPlainTerms) {
        if (getContext() == null) {
            return;
        }

        String toSpan = getString(R.string.renews_automatically) + " " + getString(R.string.subscription_read_terms);
        int spanStart = toSpan.indexOf(getString(R.string.subscription_read_terms));
        int spanLength = spanStart + getString(R.string.subscription_read_terms).length();
        SpannableStringBuilder span = new SpannableStringBuilder(toSpan);
        span.setSpan(new TermsClickableSpan(this, showPlainTerms), spanStart, spanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showPlainTerms.setText(span);
        // The whole TextView also gets a click handler, besides the clickable span.
        showPlainTerms.setOnClickListener(new ClickHandler(this, 12));
    }

    /**
     * Without a context nothing is set, and videoView stays as it was.
     */
    public void setupVideo(VideoView video) {
        if (getContext() == null) {
            return;
        }

        videoView = video;
        videoView.setOnPreparedListener(new VideoPreparedListener());

        videoView.setOnErrorListener(new MediaErrorListener(this, 1));

        // Builds an android.resource URI from the app's package name and a numeric raw resource
        // id.
        Uri videoUri = Uri.parse("android.resource://" + getContext().getPackageName() + "/2131886083");
        // With AUDIOFOCUS_NONE the VideoView requests no audio focus, so playing it does not
        // interrupt other audio.
        videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    public void initSubscription() {
        // Scoping the ViewModel to the activity shares the inset heights with other fragments of
        // the same activity.
        viewModel = new ViewModelProvider(getActivity()).get(ScreenStateViewModel.class);
        if (getArguments() != null) {
            Bundle args = getArguments();
            // fromOnboarding is only ever set to true here, while fromRemoteUpsell is written both
            // ways on every call.
            if (args.getBoolean("fromOnboarding")) {
                fromOnboarding = true;
            }
            if (args.getBoolean("fromRemoteUpsell")) {
                fromRemoteUpsell = true;
            } else {
                fromRemoteUpsell = false;
            }
            // A missing key reads as 0, so the LiveData keeps its previous value.
            if (args.getInt("statusBarHeight") > 0) {
                viewModel.getEventLiveData().setValue(args.getInt("statusBarHeight"));
            }
            if (args.getInt("navigationBarHeight") > 0) {
                viewModel.getStateLiveData().setValue(args.getInt("navigationBarHeight"));
            }
        }
        DebugLog.debug(tag, "call getListOfAvailableSubscriptions");
        SubscriptionManager.getInstance().addListener(this);
        Analytics.logScreen("Sub_PurchaseScreen");
    }
}
