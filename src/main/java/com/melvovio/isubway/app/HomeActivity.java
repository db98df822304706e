/*
 * Runs the map home screen. onCreate binds the layout's views, builds the four bottom sheet
 * behaviours and the two drawers, and hands them to an AppController kept in navigator, which then
 * owns fragment navigation. MapViewModel and RoutePlannerViewModel are shared with that controller
 * through weak references and observed here, so changes to the route selection, active fragment,
 * keyboard or status bar heights feed updateBottomFragment, the search margin and the advert
 * layout. Back presses unwind state one layer at a time and then republish the top fragment tag.
 * Advertising, the subscription upsell, billing, onboarding and a rating countdown start from
 * onCreate, onResume and setUpAdvertising, and they react to drawer and sheet state.
 */
package com.melvovio.isubway.app;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.metrics.Trace;
import com.melvovio.advertising.MelvovioBanner;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.advertising.AdEligibilityChecker;
import com.melvovio.isubway.advertising.AdManager;
import com.melvovio.isubway.advertising.AdsManager;
import com.melvovio.isubway.advertising.AdsRemovedListener;
import com.melvovio.isubway.advertising.InterstitialRestrictionTimer;
import com.melvovio.isubway.onboarding.OnboardingManager;
import com.melvovio.isubway.view.RoundedCutoutView;
import com.melvovio.view.BottomSheetBehaviour;
import com.mxdata.dubaimetro.Market.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.debug.AboutFragment;
import app.debug.BillingCallback;
import app.debug.ActionClickListener;
import adinit.AdInitializer;
import app.ads2.InterstitialAdController;
import app.ads2.AdLog;
import ads.BannerListener;
import app.ads2.CampaignCheckTask;
import app.ads2.BlendedInterstitialManager;
import app.ads2.ConsentManager;
import app.ads2.InteractionType;
import app.ads2.InterstitialHandler;
import app.ads2.InterstitialAdManager;
import app.ads2.AppServices;
import animators.AnimatorEndListener;
import app.purchase.ConstantNames;
import app.purchase.LoadingAnimationListener;
import billing.PurchaseEvents;
import billing.PurchaseListener;
import app.purchase.SubscriptionManager;
import callbacks.CardColorUpdateListener;
import callbacks.HomeCallbackTask;
import app.city.AppCityData;
import config.ConfigSource;
import container.AppContainer;
import app.dispatch.DispatchTask;
import drawer.DrawerListener;
import drawer.DrawerSide;
import events.AnalyticsEvent;
import com.google.firebase.FirebaseApp;
import listeners.AnimationUpdateListener;
import util.log.AppLog;
import mapupdate.MapUpdateListener;
import app.migration.MigrationManager;
import app.migration.MigrationPhase;
import push.PushTokenManager;
import perf.PerfTracer;
import purchase.PurchaseConfig;
import usage.AppUsageInfo;
import app.remoteconfig.RemoteConfigManager;
import app.journey.RouteSelectionFragment;
import search.EventNameWatcher;
import app.shortcuts.ShortcutsFragment;
import transit.routing.MapIndex;
import app.station.StationFragment;
import app.theme.ThemeColors;
import timers.RatingCountDownTimer;
import app.core.MetroHelper;
import app.analytics.Analytics;
import app.util.AndroidUtils;
import util.ScreenStateReceiver;
import pack.PackUtil;
import app.map.MapViewModel;
import app.map.RouteEnd;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;

/**
 * The activity registers itself for drawer, map update, ads removed, banner, purchase, splash
 * reveal and dialog show or dismiss callbacks, so each of those events arrives as a method of this
 * class rather than through a separate listener object.
 */
public class HomeActivity extends AppCompatActivity
        implements MapUpdateListener, DrawerListener, AdsRemovedListener,
        BannerListener, PurchaseListener, SplashRevealListener,
        DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    public static final int DEFAULT_FLAG = 0;
    private static final String TAG = "HomeActivity";

    /**
     * Bound in onCreate to clear_button_inset; its click goes to a HomeClickListener.
     */
    public ImageButton clearButton;

    /**
     * A layout to provide a drawable background for the panel holding floating buttons
     */
    public LinearLayout advertArea;

    public ImageView navigationBackground;

    /**
     * The card view that holds two text boxes or one search box
     */
    public CardView fromToBox;

    /**
     * The text displayed when the route planner card is minimised or the search box
     */
    public TextView staticSearchText;

    /**
     * The editable search field; onCreate adds searchTextWatcher and a SearchFocusListener to it,
     * and handleBackPressed empties it on each back press that gets past the overlay and splash
     * checks.
     */
    public TextInputEditText searchText;

    public TextInputLayout searchInputLayout;

    /**
     * Created and added as a lifecycle observer only below API 30, so it stays null on newer
     * devices.
     */
    public KeyboardObserverLegacy keyboardObserver;

    /**
     * Null until setUpAdvertising builds it for a user who is not VIP while ads are not removed;
     * updateSubscriptionUpsell and updateAdvertMargin treat a null banner as having no ad layout
     * to manage.
     */
    public MelvovioBanner banner;

    /**
     * Host layout passed to the banner; onAdsRemoved hides it.
     */
    public RelativeLayout adBannerLayout;

    /**
     * Sized to the navigation bar height by onAdsRemoved and by updateAdvertMargin.
     */
    public View navigationColourBlock;

    public Button subscriptionUpsellButton;

    public TextView upsellBannerText;

    /**
     * Shown and hidden with a height and fade animation by updateSubscriptionUpsell, and set to
     * GONE directly when there is no banner or ads are removed.
     */
    public RelativeLayout subscriptionUpsellBanner;

    /**
     * Holds the loading logo
     */
    public SplashAnimationController loadingSplash;

    /**
     * Built in onCreate and rebuilt in onNewIntent if missing; both pass it the intent together
     * with whether the splash has already gone.
     */
    public DeepLinkHandler intentRouter;
    /** A deep link kept until the map is shown after the splash. */
    public Intent pendingDeepLink;

    /**
     * Created in onCreate before setSearchMargin runs, which skips the toolbar padding while this
     * is null; handleBackPressed checks its overlay before anything else.
     */
    public MetroHelper toolbarHolder;

    /**
     * The drawable that supports the drawable on the station info card
     */
    public ImageView stationDragNotch;

    /**
     * The drawable that supports the drawable on the route planner card
     */
    public ImageView routeDragNotch;

    public ViewGroup stationSheetCard;

    public ViewGroup routeSheetCard;

    /**
     * Holds whether the route card has been seen and the running countdown timer used by
     * startRatingCountdown and cancelRatingCountdown.
     */
    public AppUsageInfo ratingPrompt;

    public RelativeLayout homeButtonPanel;

    public CoordinatorLayout cardHolderLayout;

    /**
     * Null until onCreate fetches it from the ViewModelProvider, which is why
     * onConfigurationChanged checks it before installing the insets listener.
     */
    public MapViewModel mapViewModel;

    public RoutePlannerViewModel routePlannerViewModel;

    /**
     * The AppController read back from AppContainer.instance in onCreate; it holds the fragment
     * manager, both drawers and the four sheet behaviours, and most navigation in this activity
     * goes through it.
     */
    public AppController navigator;

    /**
     * Background for the map and for the sheets
     */
    public RelativeLayout mainFrame;

    public RelativeLayout stationSheet;

    /**
     * The route planner bottom sheet
     */
    public RelativeLayout routeSheet;

    /**
     * The step by step fragment information container
     */
    public RelativeLayout stepThroughSheet;

    /**
     * The search fragment information container
     */
    public RelativeLayout searchSheet;

    /**
     * The four behaviours are created from their sheet layouts in onCreate and the same objects
     * are copied into navigator; each is cast to BottomSheetBehaviour so that a SheetCallback can
     * be added.
     */
    public BottomSheetBehavior stationSheetBehavior;
    public BottomSheetBehavior routeSheetBehavior;
    public BottomSheetBehavior stepThroughSheetBehavior;
    public BottomSheetBehavior searchSheetBehavior;

    /**
     * A toast card that appears temporarily when a map data replacement is occurring
     */
    public View migrationToastCard;
    public TextView migrationToastHeader;
    public TextView migrationToastFooter;
    public ImageButton migrationToastCloseButton;

    public FloatingActionButton aboutButton;
    public FloatingActionButton shortcutsButton;

    public Button stepThroughBackButton;
    public Button stepThroughBackButtonRtl;
    public Button stepThroughClearButton;

    public ImageButton swapButton;

    /**
     * Set when ads are disabled but the remote config asks for the GDPR consent form
     */
    public boolean gdprConsentPending = false;

    public final com.bumptech.glide.g_2 bitmapPool = new com.bumptech.glide.g_2(3);

    /**
     * Time of the last keyboard margin update, used to ignore rapid resets to zero
     */
    public long lastKeyboardMarginTime = 0L;

    public boolean searchViewTriggered = false;

    /** Set once the delayed remote upsell check has been posted after the splash. */
    public boolean upsellCheckScheduled = false;

    /**
     * Taken from AppServices when the activity object is constructed, before onCreate.
     */
    public final ConsentManager appConfig;

    public final BillingCallback billingListener;

    public final ConsentFormCallback adListener;

    public final ActivityHolder screenStateListener;

    public final EventNameWatcher searchTextWatcher;

    /**
     * Registered with the back pressed dispatcher in onCreate; updateBackPressedCallbackEnabled
     * turns it on or off.
     */
    public final BackPressedCallback backPressedCallback;

    /**
     * The listener objects are made once per activity instance, each given this activity, so the
     * same objects can be registered in onCreate and registered again later, as onResume does with
     * billingListener.
     */
    public HomeActivity() {
        appConfig = AppServices.getConsentManager();
        billingListener = new BillingCallback(this, 1);
        adListener = new ConsentFormCallback(this);
        screenStateListener = new ActivityHolder(this);
        searchTextWatcher = new EventNameWatcher(this, 2);
        backPressedCallback = new BackPressedCallback(this, false, 0);
    }

    /**
     * Animates a card's colour between two ARGB values over 200 ms; ofArgb interpolates each
     * colour channel separately, and the CardColorUpdateListener receives each frame together with
     * the view and the animator.
     */
    public static void animateCardColour(CardView view, int fromColour, int toColour) {
        int[] colours = {fromColour, toColour};
        view.getSolidColor();
        ValueAnimator animator = ValueAnimator.ofArgb(colours);
        animator.setDuration(200L);
        animator.addUpdateListener(new CardColorUpdateListener(2, view, animator));
        animator.start();
    }

    /**
     * The migration toast is only shown while the map itself is the active view.
     */
    public final void updateMigrationToastVisibility() {
        // A null active fragment counts as the map. Only a non-null tag other than map hides the
        // card at once; in every other case a HomeActivityTask is queued to run once remote config
        // is ready.
        if (mapViewModel.getActiveFragment().getValue() != null
                && !ConfigSource.isActiveFragment(mapViewModel, "map")) {
            migrationToastCard.setVisibility(View.GONE);
        } else {
            RemoteConfigManager.getInstance().runWhenReady(new HomeActivityTask(this, 3));
        }
    }

    public final void updateSearchHint() {
        // Any value other than FROM, including null, gives the where_to text, and the static text
        // and the input hint are set from the same branch.
        RouteEnd value = (RouteEnd) routePlannerViewModel.getFromOrTo().getValue();
        if (value == RouteEnd.FROM) {
            staticSearchText.setText(R.string.where_from);
            searchInputLayout.setHint(getString(R.string.where_from));
        } else {
            staticSearchText.setText(R.string.where_to);
            searchInputLayout.setHint(getString(R.string.where_to));
        }
    }

    /**
     * Chooses between three outcomes. With a banner and ads not removed, a hidden upsell is shown
     * when no right drawer or bottom sheet is open and the map is the active view, and a visible
     * upsell is hidden when any of those fails; when neither case holds nothing changes. Without a
     * banner, or once ads are removed, the upsell is set to GONE at once and the system bars are
     * shown.
     */
    public final void updateSubscriptionUpsell() {
        AppLog.debug(TAG, "updateSubscriptionUpsell");

        if (banner != null && !AdManager.adsRemoved) {
            // The show check mirrors the hide check below: both treat a null active fragment the
            // same as the map.
            if (subscriptionUpsellBanner.getVisibility() == View.GONE
                    && !navigator.drawerLayout.isDrawerOpen(navigator.rightDrawer)
                    && !navigator.isBottomSheetOpen()
                    && (mapViewModel.getActiveFragment().getValue() == null
                    || ConfigSource.isActiveFragment(mapViewModel, "map"))) {
                AppLog.debug(TAG, "updateSubscriptionUpsell show");
                try {
                    // The banner is made visible at zero alpha first, so its height can grow from
                    // 0 before the fade makes it appear.
                    subscriptionUpsellBanner.setVisibility(View.VISIBLE);
                    subscriptionUpsellBanner.setAlpha(0f);

                    // Grows the layout from 0 to ad_upsell_height pixels through
                    // animateUpsellHeight.
                    animateUpsellHeight(0, getResources().getDimensionPixelSize(R.dimen.ad_upsell_height));

                    subscriptionUpsellBanner.animate()
                            .setStartDelay(getResources().getInteger(android.R.integer.config_shortAnimTime))
                            .alpha(1f)
                            .setStartDelay(100)
                            .setDuration(100)
                            .start();
                } catch (Exception e) {
                }
            } else if (subscriptionUpsellBanner.getVisibility() == View.VISIBLE
                    && (navigator.drawerLayout.isDrawerOpen(navigator.rightDrawer)
                    || navigator.isBottomSheetOpen()
                    || (mapViewModel.getActiveFragment().getValue() != null
                    && !ConfigSource.isActiveFragment(mapViewModel, "map")))) {
                // Hiding shrinks the height back to 0 and fades out over 100 ms; the end action is
                // a HomeActivityTask that runs once the fade completes.
                AppLog.debug(TAG, "updateSubscriptionUpsell hide");

                try {
                    animateUpsellHeight(getResources().getDimensionPixelSize(R.dimen.ad_upsell_height), 0);
                    subscriptionUpsellBanner.animate()
                            .alpha(0f)
                            .setDuration(100)
                            .withEndAction(new HomeActivityTask(this, 19))
                            .start();
                } catch (Exception e) {
                }
            }
        } else {
            // No banner, or ads removed: no animation is needed, so the upsell goes straight to
            // GONE.
            AppLog.debug(TAG, "updateSubscriptionUpsell remove");
            subscriptionUpsellBanner.setVisibility(View.GONE);
            AndroidUtils.showSystemBars(getWindow());
        }
    }

    /**
     * Increase the height from one value to another using an Android object animator
     *
     * @param fromHeight the start height
     * @param toHeight the end height
     */
    public final void animateUpsellHeight(int fromHeight, int toHeight) {
        // Each frame's integer height is passed to a HeightAnimatorListener for this activity; the
        // run lasts the platform short animation time and starts 100 ms late. Swapping the
        // arguments, as the hide path does, shrinks the layout instead of growing it.
        ValueAnimator anim = ValueAnimator.ofInt(fromHeight, toHeight);
        anim.addUpdateListener(new HeightAnimatorListener(this));
        anim.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        anim.setStartDelay(100);
        anim.start();
    }

    /**
     * Opening a drawer counts as a major interaction for the blended interstitial logic. The
     * drawer is already open when this runs, so for the right drawer updateSubscriptionUpsell
     * hides the upsell and updateBackPressedCallbackEnabled turns back handling on; the rating
     * countdown is cancelled either way.
     */
    @Override
    public final void onDrawerOpened(DrawerSide drawer) {
        AppLog.debug(TAG, "onDrawerOpened");
        AdsManager.triggerBlendedInterstitial(this, InteractionType.MAJOR_INTERACTION, AdsManager.getInstance());
        updateSubscriptionUpsell();
        cancelRatingCountdown();
        updateBackPressedCallbackEnabled();
    }

    @Override
    public final void onMapUpdateInstalled() {
        AppLog.debug(TAG, "Map Update Installed");
        runOnUiThread(new HomeActivityTask(this, 14));
    }

    /**
     * Does nothing when the button already has the requested visibility. Showing makes the button
     * VISIBLE first and moves the static text left by the button's width, so the button can fade
     * to 1 while the text slides back to 0 over 300 ms. Hiding fades the button to 0 and slides
     * the text left by that width, for example to -48 px for a 48 px button;
     * VisibilityAnimatorListener receives the requested visibility for the end of the fade.
     */
    public final void setSwapButtonVisibility(int visibility) {
        if (swapButton.getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                swapButton.setVisibility(visibility);
                staticSearchText.setTranslationX(-swapButton.getWidth());
            }
            ViewPropertyAnimator animator = swapButton.animate().alpha(visibility == View.GONE ? 0f : 1f);
            long duration = 300;
            animator.setDuration(duration).setListener(new VisibilityAnimatorListener(this, visibility));
            staticSearchText.animate()
                    .translationX(visibility != View.VISIBLE ? -swapButton.getWidth() : 0f)
                    .setDuration(duration)
                    .setListener(new AnimatorEndListener(this, 7))
                    .start();
        }
    }

    /**
     * Closing counts as a minor interaction. Immersive mode is applied again, the upsell may
     * reappear now that the drawer is shut, the rating countdown restarts if the route card has
     * been seen, and back handling is recomputed.
     */
    @Override
    public final void onDrawerClosed(DrawerSide drawer) {
        AppLog.debug(TAG, "onDrawerClosed");
        AdsManager.triggerBlendedInterstitial(this, InteractionType.MINOR_INTERACTION, AdsManager.getInstance());
        AndroidUtils.applyImmersiveMode(getWindow());
        updateSubscriptionUpsell();
        startRatingCountdown();
        updateBackPressedCallbackEnabled();
    }

    /**
     * Closes the topmost overlay, drawer, sheet or fragment, or finishes while the splash is showing.
     */
    public final void handleBackPressed() {
        AppLog.debug(TAG, "onBackPressed");
        MetroHelper helper = toolbarHolder;
        boolean consumed;
        // An open overlay in the toolbar holder takes priority: hiding it consumes the press and
        // nothing else happens.
        if (((View) helper.overlay).getVisibility() == View.VISIBLE) {
            ((View) helper.overlay).setVisibility(View.GONE);
            consumed = true;
        } else {
            consumed = false;
        }
        if (!consumed) {
            // While the splash is still showing there is nothing to navigate back through, so the
            // activity finishes.
            if (loadingSplash.isLocationVisible()) {
                finish();
            } else {
                searchText.setText("");
                MapIndex currentValue = routePlannerViewModel.getMapIndex().getValue();
                AppController controller = navigator;
                AppLog.debug("f", "navigateBack");
                AppLog.debug("f", "navigateBack backstack count ["
                        + controller.fragmentManager.getBackStackEntryCount() + "]");
                String tag = "search";
                // dismissingSearch is set when a search collapse starts below; later presses while
                // it is set only log, so the same collapse is not started twice.
                if (controller.dismissingSearch) {
                    AppLog.debug("f", "navigateBack search already dismissing, so ignore");
                } else {
                    DrawerLayout drawerLayout = controller.drawerLayout;
                    String poppedTag = null;
                    // Right drawer open: for abouturl, subscription and debug fragments the top
                    // fragment is popped and the drawer stays open; any other top fragment closes
                    // the drawer. tag ends as the popped tag, or null when the drawer was closed.
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(controller.rightDrawer)) {
                        if (!"abouturl".equals(controller.getTopFragmentTag())
                                && !"subscription".equals(controller.getTopFragmentTag())
                                && !"debug".equals(controller.getTopFragmentTag())) {
                            controller.drawerLayout.closeDrawer(controller.rightDrawer);
                            AnalyticsManager.getInstance().logEvent("MapView_Main");
                        } else {
                            poppedTag = controller.getTopFragmentTag();
                            controller.fragmentManager.popBackStackImmediate();
                        }
                        AppLog.debug("f", "navigateBack within right drawer");
                        tag = poppedTag;
                    } else if (controller.drawerLayout != null
                            && controller.drawerLayout.isDrawerOpen(controller.leftDrawer)) {
                        // Left drawer open: the same rule, with shortcutSearch and remotePdf as
                        // the fragments that are popped instead of closing the drawer.
                        if (!"shortcutSearch".equals(controller.getTopFragmentTag())
                                && !"remotePdf".equals(controller.getTopFragmentTag())) {
                            controller.drawerLayout.closeDrawer(controller.leftDrawer);
                            AnalyticsManager.getInstance().logEvent("MapView_Main");
                        } else {
                            poppedTag = controller.getTopFragmentTag();
                            controller.fragmentManager.popBackStackImmediate();
                        }
                        AppLog.debug("f", "navigateBack within left drawer");
                        tag = poppedTag;
                    } else if (controller.searchSheetBehavior != null && controller.searchSheetBehavior.getState() == 3) {
                        AppLog.debug("f", "navigateBack popped search");
                        // Search sheet expanded (STATE_EXPANDED is 3): the flag is set and the
                        // SheetCallback added before the change to STATE_COLLAPSED (4), so the
                        // callback is in place for the collapse it follows. tag stays search for
                        // the final log.
                        controller.dismissingSearch = true;
                        AnalyticsManager.getInstance().logEvent("MapView_Main");
                        ((BottomSheetBehaviour) controller.searchSheetBehavior)
                                .addListener(new SheetCallback(4, "search-frg", controller));
                        AppLog.debug("f", "navigateBack start search collapse");
                        controller.searchSheetBehavior.setState(4);
                    } else if (controller.routeSheetBehavior == null || controller.routeSheetBehavior.getState() != 3) {
                        // No expanded route sheet: the whole back stack is logged, then the top
                        // fragment is popped and its tag decides the clean up below.
                        for (int i = 0; i < controller.fragmentManager.getBackStackEntryCount(); i++) {
                            AppLog.debug("f", android.support.v4.media.e_2.q("backstack [", i, "] is [")
                                    .append(controller.fragmentManager.getBackStackEntryAt(i).getName())
                                    .append("]").toString());
                        }
                        tag = controller.getTopFragmentTag();
                        AppLog.debug("f", "top fragment = " + tag);
                        controller.fragmentManager.popBackStackImmediate();
                        if ("route".equals(tag)) {
                            AppLog.debug("f", "popped route");
                            RoutePlannerViewModel routePlanner = controller.routePlannerRef.get();
                            MapViewModel mapModel = controller.mapViewModelRef.get();
                            AppLog.debug("c", "clearSelectedFromOrTo");
                            // Popping the route fragment clears the selected route, empties the
                            // route list and clears whichever end, from or to, is currently being
                            // edited.
                            routePlanner.getSelected().setValue(null);
                            routePlanner.getRoutes().setValue(new ArrayList<>());
                            routePlanner.clearFromOrTo(mapModel, (RouteEnd) routePlanner.getFromOrTo().getValue());
                        } else if ("station".equals(tag)) {
                            AppLog.debug("f", "popped station info");
                            // Popping station info clears the chosen station and logs the close
                            // event.
                            controller.routePlannerRef.get().clearStation();
                            AnalyticsManager.getInstance().logEvent("CardView_StationInfo_Closed");
                        } else if ("stepthrough".equals(tag)) {
                            AppLog.debug("f", "popped step thru");
                            AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Exit");
                            // Leaving step through with both stations set refocuses the map on
                            // PackUtil.defaultValue and recomputes the route; with either station
                            // missing only the analytics event is logged.
                            if (controller.routePlannerRef.get().getFromStation() != null
                                    && controller.routePlannerRef.get().getToStation() != null) {
                                controller.mapViewModelRef.get().getMapFocus()
                                        .setValue(PackUtil.defaultValue());
                                controller.refreshRoute();
                            }
                        }
                    } else {
                        // Route sheet expanded: back lowers it to STATE_HALF_EXPANDED (6) without
                        // popping anything, and tag becomes null.
                        AppLog.debug("f", "close route info");
                        AnalyticsManager.getInstance().logEvent("MapView_Main");
                        controller.routeSheetBehavior.setState(6);
                        tag = poppedTag;
                    }
                    // After any branch the active fragment LiveData is set to the current top tag,
                    // which updateSubscriptionUpsell, updateBackPressedCallbackEnabled and
                    // updateMigrationToastVisibility read. In the search branch the sheet is only
                    // starting to collapse, so the tag written is whatever is on top at this
                    // moment.
                    Reference mapViewModelRef = controller.mapViewModelRef;
                    if (mapViewModelRef != null && mapViewModelRef.get() != null) {
                        AppLog.debug("f", "set active fragment [" + controller.getTopFragmentTag() + "]");
                        controller.mapViewModelRef.get().getActiveFragment()
                                .setValue(controller.getTopFragmentTag());
                    }
                    AppLog.debug("f", "backstack count [" + controller.fragmentManager.getBackStackEntryCount() + "]");
                }
                AppLog.debug(TAG, "onBackPressed popped " + tag);
            }
        }
    }

    /**
     * Fades the station card's drag notch as the sheet slides; offset follows the bottom sheet
     * slide offset, where 0 is collapsed and 1 is fully expanded.
     */
    public final void updateNotchAlpha(float offset) {
        AppLog.debug(TAG, "offset = " + offset);
        // Negative offsets, between hidden and collapsed, leave the alpha unchanged.
        if (offset >= 0f) {
            double value = offset;
            if (value > 0.8) {
                // Above 0.8 the alpha falls linearly: an offset of 0.85 gives (0.9 - 0.85) * 10 =
                // 0.5. Offsets up to 0.8 give full opacity.
                stationDragNotch.setAlpha((0.9f - offset) * 10f);
            } else if (value > 0.9) {
                stationDragNotch.setAlpha(0f);
            } else {
                stationDragNotch.setAlpha(1f);
            }
            MapIndex selection = routePlannerViewModel.getMapIndex().getValue();
            // Reaching the maximum offset stored in the view model, or being half expanded (state
            // 6), hides the notch whatever the step above set. Both LiveData values are unboxed,
            // so each must hold a value.
            if (offset >= mapViewModel.getStationSheetMaxOffset().getValue()
                    || mapViewModel.getStationSheetState().getValue().intValue() == 6) {
                stationDragNotch.setAlpha(0f);
            }
        }
        MapIndex selection = routePlannerViewModel.getMapIndex().getValue();
        AppLog.debug(TAG, "no departures with geomap means the station card doesn't expand");
    }

    /**
     * Creates the drawer fragments and the bottom fragment; if that fails, listens for the screen
     * turning on or off instead.
     */
    public final void loadMap() {
        AppLog.debug(TAG, "loadMap");

        try {
            // Drawers and sheets are prepared before any fragment is shown, and
            // updateBottomFragment then chooses the bottom card from the current route selection.
            navigator.prepareDrawers();
            navigator.prepareSheets();
            navigator.showFragment(new AboutFragment(), 3, null, 0, 0, 0, 0, null);
            navigator.showFragment(new ShortcutsFragment(), 1, null, 0, 0, 0, 0, null);

            updateBottomFragment();

            // A HomeActivityTask follows 200 ms later on the calling thread's looper.
            new Handler(Looper.myLooper()).postDelayed(new HomeActivityTask(this, 20), 200L);
        } catch (Exception updateException) {
            updateException.printStackTrace();
            try {
                // If any step above throws, the activity listens for screen on and off broadcasts
                // instead. The receiver is a lazily created static instance shared by all callers,
                // so the holder is added to its listener list while holding the receiver's
                // monitor, and the receiver is then registered with this activity.
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                if (ScreenStateReceiver.instance == null) {
                    ScreenStateReceiver.instance = new ScreenStateReceiver();
                }
                ScreenStateReceiver receiver = ScreenStateReceiver.instance;
                ActivityHolder listener = screenStateListener;
                synchronized (receiver) {
                    receiver.listeners.add(listener);
                }
                registerReceiver(receiver, filter);
            } catch (Exception screenOnFailed) {
                screenOnFailed.printStackTrace();
            }
        }
    }

    @Override
    public final void onMapUpdateFailed(String message) {
        AppLog.debug(TAG, "Map Update Failed. Reason [" + message + "]");
        runOnUiThread(new HomeActivityTask(this, 12));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Immersive mode is reapplied only outside multi-window mode. Once the view model exists a new
     * HomeInsetsListener replaces any listener on mainFrame, so insets are handled again for the
     * new configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.debug(TAG, "new config = " + newConfig);
        AppLog.debug(TAG, "new conf multi window = " + isInMultiWindowMode());
        if (!isInMultiWindowMode()) {
            AndroidUtils.applyImmersiveMode(getWindow());
        }
        if (mapViewModel != null) {
            ViewCompat.setOnApplyWindowInsetsListener(mainFrame, new HomeInsetsListener(this, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The create trace starts before super.onCreate and stops at the end of this method, so it
        // measures the whole setup.
        Trace createTrace = PerfTracer.startTrace("onCreateTrace");
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so activity_main inflates with AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        AppLog.debug(TAG, "onCreate sw[" + getResources().getConfiguration().smallestScreenWidthDp + "]");

        // a debug override of the migration phase may be stored in preferences
        MigrationManager migrationManager = AppServices.getMigrationManager();
        SharedPreferences migrationPrefs = getSharedPreferences("Migration", Context.MODE_PRIVATE);
        // A stored debug value overrides the migration phase. The default given to getInt is the
        // current phase, ordinals outside 0 to 5 fall back to PHASE_0, and PHASE_0 never
        // overrides; so a stored 2 sets values()[2] unless that is PHASE_0, while a stored 9
        // leaves the phase as it was.
        if (migrationPrefs.contains("debug")) {
            int ordinal = migrationPrefs.getInt("debug", migrationManager.phase.ordinal());
            MigrationPhase phase;
            if (ordinal >= 0 && ordinal < 6) {
                phase = MigrationPhase.values()[ordinal];
            } else {
                phase = MigrationPhase.PHASE_0;
            }
            if (phase != MigrationPhase.PHASE_0) {
                migrationManager.phase = phase;
            }
        }

        // The callback is registered with this activity as lifecycle owner, which ties it to the
        // activity's lifecycle; it only takes presses while enabled.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Below API 30 the window is laid out without limits and the decor still fits system
        // windows; from API 30 the decor stops fitting them, so the content draws edge to edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        } else {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        AndroidUtils.showSystemBars(getWindow());

        // detect whether Espresso is on the class path, caching the result
        boolean runningTest;
        // The check runs once per process: the result is cached in the static AtomicBoolean under
        // the AndroidUtils class lock, trying the support package name before the androidx one.
        // Here it only changes a log line.
        synchronized (AndroidUtils.class) {
            if (AndroidUtils.runningTest == null) {
                boolean espressoFound;
                try {
                    Class.forName("android.support.test.espresso.Espresso");
                    espressoFound = true;
                } catch (ClassNotFoundException e) {
                    try {
                        Class.forName("androidx.test.espresso.Espresso");
                        espressoFound = true;
                    } catch (ClassNotFoundException e2) {
                        espressoFound = false;
                    }
                }
                AndroidUtils.runningTest = new AtomicBoolean(espressoFound);
            }
            runningTest = AndroidUtils.runningTest.get();
        }
        if (runningTest) {
            AppLog.debug(TAG, "RUNNING TEST");
        } else {
            AppLog.debug(TAG, "NO TEST");
        }

        RemoteConfigManager.getInstance().runWhenReady(new HomeActivityTask(this, 1));
        AdsManager adsManager = AdsManager.getInstance();
        AnalyticsEvent adCallback = new AnalyticsEvent(6);
        // Exactly one interstitial loader is wired to this activity, picked by blended mode, and
        // onPause cancels the timer of the same loader. The loader gets a WeakReference, so it
        // does not keep the activity alive after the activity is destroyed.
        if (!AdsManager.isBlendedModeEnabled()) {
            InterstitialAdController adLoader = adsManager.adState;
            adLoader.activityRef = new WeakReference<>(this);
            adLoader.listener = new AdEligibilityChecker(adCallback, 0);
        } else {
            InterstitialAdManager mediationAdLoader = adsManager.settings;
            mediationAdLoader.activityRef = new WeakReference<>(this);
            mediationAdLoader.listener = new AdEligibilityChecker(adCallback, 1);
        }

        AndroidUtils.applyInsets(this);
        ratingPrompt = new AppUsageInfo();
        cardHolderLayout = (CoordinatorLayout) findViewById(R.id.card_holder_layout);
        cardHolderLayout.addOnLayoutChangeListener(new HomeLayoutChangeListener(this, 0));
        homeButtonPanel = (RelativeLayout) findViewById(R.id.home_button_panel);
        migrationToastCloseButton = (ImageButton) findViewById(R.id.migration_toast_close_button);
        // The close icon is tinted with colorPrimaryOnBackground from the theme using SRC_IN,
        // which keeps the icon's shape and replaces its colour.
        migrationToastCloseButton.setColorFilter(
                ThemeColors.resolveColor(this, R.attr.colorPrimaryOnBackground, -16777216),
                PorterDuff.Mode.SRC_IN);
        migrationToastCloseButton.setOnClickListener(new HomeClickListener(this, 0));
        migrationToastCard = findViewById(R.id.migration_toast_card);
        migrationToastHeader = (TextView) findViewById(R.id.migration_toast_header);
        migrationToastFooter = (TextView) findViewById(R.id.migration_toast_footer);
        migrationToastCard.setOnClickListener(new HomeClickListener(this, 1));
        mainFrame = (RelativeLayout) findViewById(R.id.home_main_frame);
        stationSheet = (RelativeLayout) findViewById(R.id.sheet_station);
        searchSheet = (RelativeLayout) findViewById(R.id.search_sheet);
        stepThroughSheet = (RelativeLayout) findViewById(R.id.step_through_sheet);
        routeSheet = (RelativeLayout) findViewById(R.id.route_sheet);
        aboutButton = (FloatingActionButton) findViewById(R.id.map_about_button);
        shortcutsButton = (FloatingActionButton) findViewById(R.id.map_shortcuts_button);
        fromToBox = (CardView) findViewById(R.id.map_from_to_box);
        staticSearchText = (TextView) findViewById(R.id.static_search_text);
        searchText = (TextInputEditText) findViewById(R.id.search_text);
        searchInputLayout = (TextInputLayout) findViewById(R.id.search_input_layout);
        swapButton = (ImageButton) findViewById(R.id.swap_button_inset);
        // In right to left layouts the swap icon is mirrored horizontally.
        if (AndroidUtils.isRtl()) {
            swapButton.setScaleX(-1f);
        }
        clearButton = (ImageButton) findViewById(R.id.clear_button_inset);
        stepThroughBackButton = (Button) findViewById(R.id.step_through_back_button);
        stepThroughBackButtonRtl = (Button) findViewById(R.id.step_through_back_button_rtl);
        stepThroughClearButton = (Button) findViewById(R.id.step_through_clear_button);
        RoundedCutoutView adShadow = (RoundedCutoutView) findViewById(R.id.ad_shadow);
        advertArea = (LinearLayout) findViewById(R.id.advert_area);
        subscriptionUpsellBanner = (RelativeLayout) findViewById(R.id.subscription_upsell_banner);
        upsellBannerText = (TextView) findViewById(R.id.upsell_banner_text);
        subscriptionUpsellButton = (Button) findViewById(R.id.subscription_upsell_button);
        stationDragNotch = (ImageView) findViewById(R.id.station_drag_notch);
        routeDragNotch = (ImageView) findViewById(R.id.route_drag_notch);
        stationSheetCard = (ViewGroup) findViewById(R.id.station_sheet_card);
        routeSheetCard = (ViewGroup) findViewById(R.id.route_sheet_card);
        navigationBackground = (ImageView) findViewById(R.id.navigation_background);
        adBannerLayout = (RelativeLayout) findViewById(R.id.ad_banner_layout);
        navigationColourBlock = findViewById(R.id.navigation_colour_block);

        Trace restrictionsTrace = PerfTracer.startTrace("checkBackgroundRestrictions");
        // isBackgroundRestricted exists only from API 28; the result is only logged and sent as an
        // analytics event.
        if (Build.VERSION.SDK_INT >= 28) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                boolean backgroundRestricted = activityManager.isBackgroundRestricted();
                AppLog.debug("h", "background restriction mode = " + backgroundRestricted);
                if (backgroundRestricted) {
                    AnalyticsManager.getInstance().logEvent("Background_Restricted");
                }
            }
        }
        restrictionsTrace.stop();

        toolbarHolder = new MetroHelper(this);
        boolean restored = savedInstanceState != null;

        // A new controller goes into a fresh AppContainer. Runnables queued in
        // AppContainer.pendingTasks before the container existed run now, in order, and the list
        // is cleared so none runs twice. The controller is then read back from the container and
        // given the fragment manager and a main thread handler.
        AppController controller = new AppController();
        AppContainer.instance = new AppContainer(controller);
        ArrayList<Runnable> pendingTasks = AppContainer.pendingTasks;
        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }
        pendingTasks.clear();
        AppController appController = (AppController) AppContainer.instance.controller;
        navigator = appController;
        appController.fragmentManager = getSupportFragmentManager();
        appController.handler = new Handler(Looper.getMainLooper());

        // The drawer layout and both navigation views are handed to navigator, whose drawer checks
        // this activity relies on; DrawerStateListener watches the drawer layout.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_handler);
        NavigationView leftDrawer = (NavigationView) findViewById(R.id.left_sheet_view);
        NavigationView rightDrawer = (NavigationView) findViewById(R.id.right_sheet_view);
        navigator.drawerLayout = drawerLayout;
        navigator.leftDrawer = leftDrawer;
        navigator.rightDrawer = rightDrawer;
        drawerLayout.addDrawerListener(new DrawerStateListener(navigator, drawerLayout));

        // The step through sheet can be hidden fully; its SheetCallback is tagged stepthru.
        stepThroughSheetBehavior = BottomSheetBehavior.from(stepThroughSheet);
        stepThroughSheetBehavior.setHideable(true);
        ((BottomSheetBehaviour) stepThroughSheetBehavior).addListener(new SheetCallback(0, "stepthru", this));
        navigator.stepThroughSheetBehavior = stepThroughSheetBehavior;
        AppLog.debug(TAG, "is24hour [" + DateFormat.is24HourFormat(this) + "]");

        // With fitToContents off the sheet gains a half expanded state; its height as a fraction
        // of the parent comes from a float dimension, so a ratio of 0.5 would stop it halfway.
        routeSheetBehavior = BottomSheetBehavior.from(routeSheet);
        routeSheetBehavior.setHideable(true);
        routeSheetBehavior.setFitToContents(false);
        TypedValue routeRatio = new TypedValue();
        getResources().getValue(R.dimen.route_sheet_default_ratio, routeRatio, true);
        routeSheetBehavior.setHalfExpandedRatio(routeRatio.getFloat());
        ((BottomSheetBehaviour) routeSheetBehavior).addListener(new SheetCallback(1, "route", this));
        navigator.routeSheetBehavior = routeSheetBehavior;

        stationSheetBehavior = BottomSheetBehavior.from(stationSheet);
        stationSheetBehavior.setHideable(true);
        stationSheetBehavior.setFitToContents(false);
        TypedValue stationRatio = new TypedValue();
        getResources().getValue(R.dimen.station_sheet_default_ratio, stationRatio, true);
        stationSheetBehavior.setHalfExpandedRatio(stationRatio.getFloat());
        ((BottomSheetBehaviour) stationSheetBehavior).addListener(new SheetCallback(2, "station", this));
        navigator.stationSheetBehavior = stationSheetBehavior;

        // The search sheet cannot be dragged, so only code moves it, such as the collapse started
        // by handleBackPressed.
        searchSheetBehavior = BottomSheetBehavior.from(searchSheet);
        BottomSheetBehaviour searchBehaviour = (BottomSheetBehaviour) searchSheetBehavior;
        searchBehaviour.setDraggable(false);
        searchBehaviour.addListener(new SheetCallback(3, "search", this));
        navigator.searchSheetBehavior = searchSheetBehavior;
        // Adds the activity to the controller's listener list.
        navigator.listeners.add(this);

        subscriptionUpsellButton.setOnClickListener(new HomeClickListener(this, 2));

        // On recreation a search fragment left on top is popped and the soft keyboard is hidden,
        // then immersive mode is applied.
        if (restored) {
            AppController restoredController = navigator;
            if ("search".equals(restoredController.getTopFragmentTag())) {
                restoredController.popTopFragment();
            }
            try {
                View currentFocus = getCurrentFocus();
                if (currentFocus == null) {
                    // With nothing focused a new unattached View is used, so
                    // hideSoftInputFromWindow still receives a token argument.
                    currentFocus = new View(this);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                MapViewModel viewModel = mapViewModel;
                if (viewModel != null) {
                    viewModel.getKeyboardHeight().setValue(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AndroidUtils.applyImmersiveMode(getWindow());
        }

        // The splash controller is created before the view models; its sharedViewModel is filled
        // in just below once they exist.
        loadingSplash = new SplashAnimationController(this, this);

        Trace viewModelTrace = PerfTracer.startTrace("setUpViewModelHomeActivity");
        // Both view models come from the activity-scoped ViewModelProvider, so they survive
        // configuration changes and a recreated activity gets the same instances. navigator holds
        // them only through weak references.
        mapViewModel = new ViewModelProvider(this).get(MapViewModel.class);
        routePlannerViewModel = new ViewModelProvider(this).get(RoutePlannerViewModel.class);
        loadingSplash.sharedViewModel = mapViewModel;
        navigator.mapViewModelRef = new WeakReference<>(mapViewModel);
        navigator.routePlannerRef = new WeakReference<>(routePlannerViewModel);
        // Every observer uses this activity as lifecycle owner, so values are delivered only while
        // it is started and the observers are removed when it is destroyed. Splash progress goes
        // to an observer built on the splash controller rather than on the activity.
        routePlannerViewModel.getMapData2().observe(this, new LiveDataObserver(this, 1));
        routePlannerViewModel.getFromOrTo().observe(this, new LiveDataObserver(this, 8));
        mapViewModel.getSelectedStationId().observe(this, new LiveDataObserver(this, 9));
        mapViewModel.getExitFullscreenVisible().observe(this, new LiveDataObserver(this, 10));
        mapViewModel.getMapLoaded().observe(this, new LiveDataObserver(this, 11));
        mapViewModel.getStatusBarHeight().observe(this, new LiveDataObserver(this, 12));
        mapViewModel.getActiveFragment().observe(this, new LiveDataObserver(this, 13));
        mapViewModel.getShouldShowAds().observe(this, new LiveDataObserver(this, 14));
        mapViewModel.getKeyboardHeight().observe(this, new LiveDataObserver(this, 15));
        mapViewModel.getMigrationState().observe(this, new LiveDataObserver(this, 16));
        LiveData splashProgress = mapViewModel.getSplashProgress();
        splashProgress.observe(this, new LiveDataObserver(loadingSplash, 21));
        mapViewModel.getDestinationStation().observe(this, new LiveDataObserver(this, 2));
        mapViewModel.getStationSheetState().observe(this, new LiveDataObserver(this, 3));
        mapViewModel.getGeoMapMode().observe(this, new LiveDataObserver(this, 4));
        mapViewModel.getStationSheetMaxOffset().observe(this, new LiveDataObserver(this, 5));
        mapViewModel.getDrawerRequest().observe(this, new LiveDataObserver(this, 6));
        mapViewModel.getRouteOverlay().observe(this, new LiveDataObserver(this, 7));
        mapViewModel.bindActivity(this);
        viewModelTrace.stop();

        Trace actionsTrace = PerfTracer.startTrace("initialiseViewActionsHomeActivity");
        // The root view's insets listener is set here; onConfigurationChanged later sets one on
        // mainFrame.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_root_view), new HomeInsetsListener(this, 1));
        aboutButton.setOnClickListener(new ActionClickListener(23));
        shortcutsButton.setOnClickListener(new ActionClickListener(24));
        searchText.setOnFocusChangeListener(new SearchFocusListener(this));
        searchText.addTextChangedListener(searchTextWatcher);
        swapButton.setOnClickListener(new HomeClickListener(this, 3));
        clearButton.setOnClickListener(new HomeClickListener(this, 4));
        fromToBox.setOnClickListener(new HomeClickListener(this, 5));
        fromToBox.addOnLayoutChangeListener(new HomeLayoutChangeListener(this, 1));
        stepThroughClearButton.setOnClickListener(new HomeClickListener(this, 6));
        stepThroughBackButton.setOnClickListener(new HomeClickListener(this, 7));
        actionsTrace.stop();

        // setSearchMargin and updateSearchHint read the view models, so they run only after those
        // are fetched; setSearchMargin unboxes the status bar height, which must already hold a
        // value.
        setSearchMargin();
        updateSearchHint();
        routePlannerViewModel.getRouteSelection().observe(this, new LiveDataObserver(this, 17));

        // AppCityData is created if needed, then its static language is set from
        // AndroidUtils.getLanguage.
        AppCityData.getInstance();
        String language = AndroidUtils.getLanguage(this);
        AppCityData.language = language;

        // First launch shows the splash: its container becomes visible, the status bar icon flag
        // is toggled on older SDKs, listeners are added to the Lottie icon, and a DeferredTask for
        // the icon is posted 200 ms later. A restored activity hides the splash and applies
        // immersive mode at once.
        if (savedInstanceState == null) {
            AppLog.debug(TAG, "standard onCreate");
            SplashAnimationController splash = loadingSplash;
            AppLog.debug("w", "showLocationSplash");
            splash.container.setVisibility(View.VISIBLE);
            Window window = splash.activity.getWindow();
            AppLog.debug("h", "switchToLightStatusIcons");
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 31 && sdkInt < 30) {
                // toggle the light status bar flag
                int flags = window.getDecorView().getSystemUiVisibility() ^ 0x2000;
                window.getDecorView().setSystemUiVisibility(flags);
            }
            AppLog.debug("w", "handleLoadingSquadAnimation lottie startIconAnimation");
            LoadingAnimationListener animationListener = new LoadingAnimationListener(splash, 3);
            LottieAnimationView animationView = splash.iconView;
            animationView.addAnimatorListener(animationListener);
            AnimationUpdateListener updateListener = new AnimationUpdateListener(splash, 4);
            animationView.addAnimatorUpdateListener(updateListener);
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(animationView, 2), 200L);
        } else {
            AppLog.debug(TAG, "configured onCreate");
            SplashAnimationController splash = loadingSplash;
            AppLog.debug("w", "disable");
            splash.container.setVisibility(View.GONE);
            AndroidUtils.applyImmersiveMode(splash.activity.getWindow());
        }
        if (savedInstanceState == null) {
            // The background HomeActivityTask runs only on first launch, never when the activity
            // is recreated from saved state.
            new Thread(new HomeActivityTask(this, 4)).start();
        }

        // Billing is set up with this activity as purchase listener and billingListener added
        // before initialize, so the listener is registered before the connection starts. Each
        // PurchaseConfig switch is set to false.
        PurchaseEvents.getInstance().listener = this;
        SubscriptionManager.getInstance().addListener(billingListener);
        SubscriptionManager.initialize(this, getString(R.string.base64key));
        // A separate ConsentFormCallback, not the adListener field, is wrapped in the static
        // DispatchTask.instance.
        ConsentFormCallback consentCallback = new ConsentFormCallback(this);
        DispatchTask.instance = new DispatchTask(consentCallback, 10);
        PurchaseConfig.productId = getString(R.string.vip);
        PurchaseConfig.debug = false;
        PurchaseConfig.testMode = false;
        PurchaseConfig.autoAcknowledge = false;
        PurchaseConfig.logging = false;
        com.google.protobuf.r_2 analyticsHandler = new com.google.protobuf.r_2(this, 4);
        Analytics.handler = analyticsHandler;

        // Below API 30 the legacy keyboard observer follows the activity lifecycle and is given
        // mapViewModel.
        if (Build.VERSION.SDK_INT < 30) {
            keyboardObserver = new KeyboardObserverLegacy(this, mapViewModel);
            getLifecycle().addObserver(keyboardObserver);
        }

        intentRouter = new DeepLinkHandler();
        // The launching intent is routed with a flag that is true once the splash is gone;
        // onNewIntent passes later intents the same way.
        intentRouter.handleIntent(getIntent(), mapViewModel, routePlannerViewModel, this, !loadingSplash.isLocationVisible());

        FirebaseApp firebaseManager = FirebaseApp.getInstance();
        String projectId = firebaseManager.getOptions().getProjectId();
        // A short toast appears when the Firebase project id equals dev-example; a null id is
        // skipped.
        if (projectId != null && projectId.equals("dev-example")) {
            Toast.makeText(this, "firebase project is dev-example", Toast.LENGTH_SHORT).show();
        }

        AdsManager debugAdsManager = AdsManager.getInstance();
        TextView adDebugStatus = (TextView) findViewById(R.id.ad_debug_status);
        // The ads manager holds the ad debug TextView weakly, so it does not keep the view alive,
        // and the adStatus observer is added last.
        debugAdsManager.adDebugView = new WeakReference<>(adDebugStatus);
        mapViewModel.getAdStatus().observe(this, new LiveDataObserver(this, 0));
        createTrace.stop();
    }

    /**
     * Only logs; nothing about ads is changed here.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppLog.debug(TAG, "onDismiss, resume ads");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.debug(TAG, "onNewIntent");
        // The router is created on demand when the field is null.
        if (intentRouter == null) {
            intentRouter = new DeepLinkHandler();
        }
        intentRouter.handleIntent(intent, mapViewModel, routePlannerViewModel, this, !loadingSplash.isLocationVisible());
    }

    @Override
    public final void onPause() {
        super.onPause();
        AdsManager adsManager = AdsManager.getInstance();
        AppLog.debug("g", "onPause");
        // Cancels the timer of whichever loader onCreate wired up, chosen by the same blended mode
        // check; a null loader or timer is skipped.
        if (!AdsManager.isBlendedModeEnabled()) {
            InterstitialAdController adLoader = adsManager.adState;
            if (adLoader != null && adLoader.refreshTimer != null) {
                AdLog.debug("h0", "onPause");
                adLoader.refreshTimer.cancel();
            }
        } else {
            InterstitialAdManager mediationAdLoader = adsManager.settings;
            if (mediationAdLoader != null && mediationAdLoader.countdownTimer != null) {
                AdLog.debug("p", "onPause");
                mediationAdLoader.countdownTimer.cancel();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLog.debug(TAG, "onResume");
        AppLog.debug(TAG, "onResume BillingHandler state is "
                .concat(ConstantNames.stateName(SubscriptionManager.getInstance().connectionState)));
        // With the billing connection state at 1, the listener is added and initialize runs again
        // with the same key as in onCreate.
        if (SubscriptionManager.getInstance().connectionState == 1) {
            SubscriptionManager.getInstance().addListener(billingListener);
            SubscriptionManager.initialize(this, getString(R.string.base64key));
        }
        // Ad setup is queued only when onboarding is not resumed and the user is not VIP; blended
        // mode decides which task waits for remote config.
        if (!OnboardingManager.getInstance().resumed && !SubscriptionManager.getInstance().isVip()) {
            AdsManager.getInstance();
            if (!AdsManager.isBlendedModeEnabled()) {
                RemoteConfigManager.getInstance().runWhenReady(new com.applovin.impl.sdk.a0_2(13));
            } else {
                RemoteConfigManager.getInstance().runWhenReady(new HomeCallbackTask(this, 10));
            }
        }
        SplashAnimationController splash = loadingSplash;
        // Once the splash is gone a HomeActivityTask waits for remote config. While it is still
        // showing and the billing state is 3, a user who has not seen onboarding, with onboarding
        // not resumed, gets it through triggerOnboardingScreen(true), which defers it to the end
        // of the splash.
        if (splash != null && !splash.isLocationVisible()) {
            RemoteConfigManager.getInstance().runWhenReady(new HomeActivityTask(this, 0));
        } else if (SubscriptionManager.getInstance().connectionState == 3) {
            AppLog.debug(TAG, "loading splash visible and onboarding is ["
                    + OnboardingManager.getInstance().hasUserSeenOnboarding(this) + "] ["
                    + OnboardingManager.getInstance().resumed + "]");
            if (!OnboardingManager.getInstance().hasUserSeenOnboarding(this)
                    && !OnboardingManager.getInstance().resumed) {
                triggerOnboardingScreen(true);
            } else {
                OnboardingManager.getInstance().hasUserSeenOnboarding(this);
            }
        }
        // Another HomeActivityTask is queued on every resume, and the migration toast visibility
        // is recomputed.
        RemoteConfigManager.getInstance().runWhenReady(new HomeActivityTask(this, 2));
        updateMigrationToastVisibility();
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        AppLog.debug(TAG, "onShow, pause ads");
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // Counts app sessions in the firebasecounters preferences: each onStart reads the
            // stored value, 0 when absent, and writes it plus one, so a count of 4 becomes 5.
            // apply writes in the background, and a failure leaves the count unchanged without
            // interrupting onStart.
            SharedPreferences counters = getSharedPreferences("firebasecounters", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = counters.edit();
            editor.putLong("numberOfSessions", counters.getLong("numberOfSessions", 0L) + 1L);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public final void cancelRatingCountdown() {
        AppUsageInfo usageInfo = ratingPrompt;
        // Only a countdown started after the route card was seen is cancelled; the field keeps the
        // cancelled timer.
        if (usageInfo.hasSeenRouteCard && usageInfo.countDownTimer != null) {
            AppLog.debug(AppUsageInfo.TAG, "onInteractionThatCancelsRatingCountdown");
            CountDownTimer timer = usageInfo.countDownTimer;
            timer.cancel();
        }
    }

    /**
     * Starts the rating prompt countdown once the route card has been seen, unless the user has
     * rated or was prompted in the last 10 days.
     */
    public final void startRatingCountdown() {
        AppUsageInfo usageInfo = ratingPrompt;
        // Nothing starts until the route card has been seen.
        if (usageInfo.hasSeenRouteCard) {
            String tag = AppUsageInfo.TAG;
            AppLog.debug(tag, "onReturnToMap and has seen route card");
            // 864000000 ms is 10 days
            if (getSharedPreferences("RatingPrefs", Context.MODE_PRIVATE).getLong("lastRatingDateTime", 0L) + 864000000L
                    < System.currentTimeMillis()
                    && !getSharedPreferences("RatingPrefs", Context.MODE_PRIVATE).getBoolean("userHasRated", false)) {
                // Reached when the stored lastRatingDateTime plus 864000000 ms is earlier than now
                // and userHasRated is false; with no stored time the default 0 passes, so a user
                // who was never prompted is eligible. The timer keeps only a weak reference to the
                // activity, and it is stored so cancelRatingCountdown can stop it.
                WeakReference reference = new WeakReference<>(this);
                usageInfo.countDownTimer = new RatingCountDownTimer(usageInfo, reference).start();
            } else {
                AppLog.info(tag, "rating prompt shown in previous 10 days, ignoring");
            }
        }
    }

    public final void onAdsRemoved() {
        AppLog.debug(TAG, "onAdsRemoved");
        // Hides both the upsell and the banner host and publishes an ad height of 0 through the
        // view model; the navigation colour block is then resized to the navigation bar height,
        // which is unboxed and so must hold a value.
        subscriptionUpsellBanner.setVisibility(View.GONE);
        adBannerLayout.setVisibility(View.GONE);

        mapViewModel.getAdHeight().setValue(0);
        // Requests the active product id, with an AnalyticsEvent as its callback.
        SubscriptionManager.getInstance().getActiveProductId(new AnalyticsEvent(7));
        AndroidUtils.showSystemBars(getWindow());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navigationColourBlock.getLayoutParams();
        params.height = mapViewModel.getNavigationBarHeight().getValue();
        navigationColourBlock.setLayoutParams(params);
    }

    public final void onSplashRemoved() {
        AppLog.debug(TAG, "onSplashRemovedPartTwo");
        // The follow-up work runs on the UI thread through runOnUiThread.
        runOnUiThread(new HomeActivityTask(this, 13));
    }

    public final void updateBackPressedCallbackEnabled() {
        boolean enabled;
        // Enabled when a bottom sheet is open, the right drawer is open, or a fragment other than
        // map is active, so an active station tag turns it on; on the bare map with a null or map
        // tag it is off, and back presses fall through to the dispatcher's default handling.
        if (!navigator.isBottomSheetOpen()
                && !navigator.drawerLayout.isDrawerOpen(navigator.rightDrawer)
                && (mapViewModel.getActiveFragment().getValue() == null
                || ConfigSource.isActiveFragment(mapViewModel, "map"))) {
            enabled = false;
        } else {
            enabled = true;
        }
        backPressedCallback.setEnabled(enabled);
    }

    /**
     * Spaces the toolbar and the from/to box away from the status bar
     */
    public final void setSearchMargin() {
        Trace searchMarginTest = PerfTracer.startTrace("setSearchMarginHomeActivity");
        AppLog.debug(TAG, "setSearchMargin " + mapViewModel.getStatusBarHeight().getValue());

        if (toolbarHolder != null) {
            // Toolbar top padding becomes the status bar height; the other paddings are kept.
            int topPadding = mapViewModel.getStatusBarHeight().getValue();
            View toolbar = (Toolbar) toolbarHolder.toolbar;
            toolbar.setPadding(toolbar.getPaddingStart(), topPadding,
                    ((Toolbar) toolbarHolder.toolbar).getPaddingEnd(), ((Toolbar) toolbarHolder.toolbar).getPaddingBottom());
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fromToBox.getLayoutParams();
        // The from/to box sits below the status bar by vertical_half_margin: a 63 px status bar
        // with a 16 px margin gives a top margin of 79 px. The start, end and bottom margins are
        // kept.
        float searchMargin = ((int) mapViewModel.getStatusBarHeight().getValue()) + getResources().getDimension(R.dimen.vertical_half_margin);
        layoutParams.setMargins(layoutParams.getMarginStart(), (int) searchMargin, layoutParams.getMarginEnd(), layoutParams.bottomMargin);
        fromToBox.setLayoutParams(layoutParams);
        searchMarginTest.stop();
    }

    /**
     * Sets up the banner, listens for ads being removed and, when allowed, tries to show an
     * interstitial campaign or app open ads.
     */
    public final void setUpAdvertising() {
        AppLog.debug(TAG, "setUpAdBannerAndCheckInterstitial");

        // Once the activity is destroyed nothing is set up, since the steps below touch views and
        // register this activity as a listener.
        if (isDestroyed()) {
            return;
        }

        // The ad initializer is asked to initialize on every call.
        AdInitializer.getInstance().initialize(this);

        boolean canAvoidAds = SubscriptionManager.getInstance().isVip();

        // The banner is built at most once, inside adBannerLayout, for a user who is not VIP while
        // ads are not removed; the activity becomes its homeListener and watches its layout, then
        // the upsell is updated now that a banner exists.
        if (!canAvoidAds && banner == null && !AdManager.adsRemoved) {
            AppLog.debug(TAG, "setUpAdBannerAndCheckInterstitial init banner");
            Configuration configuration = getResources().getConfiguration();
            RelativeLayout layout = adBannerLayout;
            int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
            AdManager.loadAdmobKeys();
            MelvovioBanner newBanner = new MelvovioBanner(this, layout);
            View bannerView = newBanner.adView;
            bannerView.setLayoutParams((RelativeLayout.LayoutParams) bannerView.getLayoutParams());
            banner = newBanner;
            newBanner.homeListener = this;
            bannerView.addOnLayoutChangeListener(new HomeLayoutChangeListener(this, 2));
            updateSubscriptionUpsell();
        } else if (AdManager.adsRemoved && RemoteConfigManager.getInstance().getBoolean("ad_gdpr_consent_form")) {
            gdprConsentPending = true;
        }

        // The shared AdManager is created lazily, follows this activity's lifecycle, and keeps
        // this activity as its static remove-ads listener.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        AdManager.instance.observeLifecycle(this);
        AppLog.debug("d", "listenForRemoveAds");
        AdManager.removeAdsListener = this;

        // A VIP user gets ads disabled and the ad layout removed at once through onAdsRemoved;
        // otherwise the advert margin is laid out for the banner. Immersive mode is applied in
        // both cases.
        if (canAvoidAds) {
            AppLog.debug(TAG, "setUpAdBannerAndCheckInterstitial is vip");
            AdManager.disableAds();
            onAdsRemoved();
            AndroidUtils.applyImmersiveMode(getWindow());
        } else {
            AppLog.debug(TAG, "setUpAdBannerAndCheckInterstitial not vip");
            AndroidUtils.applyImmersiveMode(getWindow());
            updateAdvertMargin();
        }

        // A pending push notification takes priority: when one is pending it is executed and no
        // interstitial check is made on this call.
        if (PushTokenManager.getInstance().pending) {
            AppLog.debug(TAG, "setUpAdBannerAndCheckInterstitial notification pending, execute");
            PushTokenManager.getInstance().execute(this);
        } else if (!AdManager.adsRemoved && !canAvoidAds) {
            AppLog.debug(TAG, "setUpAdBannerAndCheckInterstitial check for interstitial");

            if (!AdsManager.isBlendedModeEnabled()) {
                AdsManager.getInstance();
                // Without blended mode, an interstitial campaign is tried only when app open ads
                // are off in remote config; with them on, app open ads are set up instead.
                if (!RemoteConfigManager.getInstance().getBoolean("app_open_ads_show")) {
                    AppLog.debug("g", "setupAdvertising we would like to check if we can show an interstitial");
                    // interstitialRestricted is set before the background campaign check is
                    // queued, so another call while it stays set logs the countdown instead of
                    // queuing a second check; an InterstitialRestrictionTimer is started right
                    // after the check is queued.
                    if (!AdsManager.getInstance().interstitialRestricted) {
                        AdsManager.getInstance().interstitialRestricted = true;
                        AppLog.debug("g", "setupAdvertising try to show interstitial campaign if allowed");
                        AdManager.loadAdmobKeys();
                        if (InterstitialHandler.instance == null) {
                            InterstitialHandler.instance = new InterstitialHandler();
                        }
                        InterstitialHandler interstitialHandler = InterstitialHandler.instance;
                        AdsManager adsManagerInstance = AdsManager.getInstance();
                        AdLog.debug("g0", "showCampaignIfAllowed");
                        CampaignCheckTask task = new CampaignCheckTask(interstitialHandler, this, adsManagerInstance, 0);
                        InterstitialHandler.executor.execute(task);
                        new InterstitialRestrictionTimer(1).start();
                    } else {
                        AppLog.debug("g", "setupAdvertising interstitial in countdown");
                    }
                } else {
                    AppLog.debug("g", "setupAdvertising setupAppOpenAds");
                    AdsManager.getInstance().setupAppOpenAds(getApplication());
                }
            } else {
                AdsManager.getInstance();
                // In blended mode app open ads are set up on every call that reaches here, and a
                // campaign check runs on the blended manager's executor unless interstitials are
                // restricted.
                AdsManager.getInstance().setupAppOpenAds(getApplication());
                if (!AdsManager.getInstance().interstitialRestricted) {
                    AppLog.debug("g", "setupAdvertising try to show interstitial campaign if allowed");
                    BlendedInterstitialManager campaignManager = BlendedInterstitialManager.getInstance();
                    AdsManager.getInstance();
                    AdLog.debug("n", "showCampaignIfAllowed");
                    DispatchTask task = new DispatchTask(22, campaignManager, this);
                    BlendedInterstitialManager.executor.execute(task);
                    new InterstitialRestrictionTimer(0).start();
                } else {
                    AppLog.debug("g", "setupAdvertising interstitial in countdown");
                }
            }
        }
    }

    public final void triggerOnboardingScreen(boolean loaderPurchased) {
        AppLog.debug(TAG, "triggerOnboardingScreen [" + loaderPurchased + "]");

        // Only a true argument has any effect.
        if (loaderPurchased) {
            // While the splash shows, onboarding is marked to follow the splash, and if the reveal
            // has already started it is shown now.
            if (loadingSplash.isLocationVisible()) {
                // defer onboarding until the splash animation has finished
                SplashAnimationController splash = loadingSplash;
                AppLog.debug("w", "triggerOnboardingAtEndOfAnimation");
                splash.onboardingShown = true;
                if (splash.revealStarted) {
                    splash.showOnboarding();
                }
            } else {
                // Without the splash, onboarding launches at once.
                OnboardingManager.getInstance().launchOnboarding(this, false);
            }
            // Ads are switched off through the view model in both cases.
            mapViewModel.getShouldShowAds().setValue(Boolean.FALSE);
        }
    }

    /**
     * Positions the advert area above the keyboard and sizes the navigation colour block.
     */
    public final void updateAdvertMargin() {
        AppLog.debug(TAG, "updateAdvertMargin");
        // Does nothing without a banner.
        if (banner != null) {
            int navigationHeight = mapViewModel.getNavigationBarHeight().getValue();
            // The navigation colour block takes the navigation bar height only when that height is
            // positive.
            if (navigationHeight > 0) {
                LinearLayout.LayoutParams blockParams = (LinearLayout.LayoutParams) navigationColourBlock.getLayoutParams();
                blockParams.height = navigationHeight;
                navigationColourBlock.setLayoutParams(blockParams);
            }
            int keyboardHeight = mapViewModel.getKeyboardHeight().getValue();
            AppLog.debug(TAG, androidx.datastore.preferences.protobuf.a_2.j("updateAdvertMargin keyboardHeight[",
                    keyboardHeight, "] navigationHeight[", navigationHeight, "]"));
            boolean isVip = SubscriptionManager.getInstance().isVip();
            int margin = 0;
            // A VIP user with the keyboard up gets a bottom margin of 0. Every other case,
            // including a VIP user with the keyboard closed, lays the advert area out above the
            // keyboard.
            if (isVip && keyboardHeight != 0) {
                if (SubscriptionManager.getInstance().isVip()) {
                    AppLog.debug(TAG,
                            "updateAdvertMargin Set keyboard margin to zero as user has now subscribed mid session");
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) advertArea.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    advertArea.setLayoutParams(layoutParams);
                }
            } else {
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 30 the navigation bar height is taken off the keyboard height: a 900 px
                // keyboard with a 48 px bar gives 852. A negative result, such as 0 - 48, leaves
                // the margin at 0.
                if (sdkInt > 29) {
                    keyboardHeight -= navigationHeight;
                }
                AppLog.debug(TAG, "updateAdvertMargin Set keyboard margin to [" + keyboardHeight + "]");
                if (keyboardHeight >= 0) {
                    margin = keyboardHeight;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // on older devices ignore a reset to zero that follows within 30 ms of the previous update
                if (sdkInt < 30 && currentTimeMillis - lastKeyboardMarginTime < 30L && margin == 0) {
                    // The time is recorded even when a reset is ignored, so a burst of zero values
                    // keeps being ignored as long as each arrives within 30 ms of the previous
                    // one.
                    AppLog.debug(TAG, "updateAdvertMargin Set keyboard margin IGNORED, < 30");
                    lastKeyboardMarginTime = currentTimeMillis;
                    return;
                }
                lastKeyboardMarginTime = currentTimeMillis;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) advertArea.getLayoutParams();
                layoutParams.bottomMargin = margin;
                advertArea.setLayoutParams(layoutParams);
            }
            AppLog.debug(TAG, "updateAdvertMargin [" + mapViewModel.getNavigationBarHeight().getValue() + "]["
                    + mapViewModel.getKeyboardHeight().getValue() + "]");
        }
    }

    /**
     * Shows the route planner when both ends are chosen, the station card when only one is,
     * and clears the bottom fragment otherwise.
     */
    public final void updateBottomFragment() {
        // While step through is the active fragment the bottom card is left alone.
        if (!ConfigSource.isActiveFragment(mapViewModel, "stepthrough")) {
            AppLog.debug(TAG, "updateBottomFragment");
            // The selection is dereferenced, so the LiveData must hold a RouteSelection, even one
            // whose ends are both null.
            RouteSelection selection = (RouteSelection) routePlannerViewModel.getRouteSelection().getValue();
            if (selection.from != null && selection.to != null) {
                AppLog.debug(TAG, "updateBottomFragment from and to both not null");
                AppController controller = navigator;
                AppLog.debug("f", "openRoutePlannerBottom");
                RouteSelectionFragment routeFragment = new RouteSelectionFragment();
                // Both ends chosen: any run of route fragments on top is popped, each pop followed
                // by clearBottomFragment, and one new route fragment is added, so repeated calls
                // leave a single route card on top. The rating countdown is cancelled while it
                // shows.
                if (!"route".equals(controller.getTopFragmentTag())) {
                    controller.addBottomFragment(routeFragment, 4, "route");
                } else {
                    while ("route".equals(controller.getTopFragmentTag())) {
                        AppLog.debug("f", "openRoutePlannerBottom route pop to replace");
                        controller.fragmentManager.popBackStackImmediate();
                        controller.clearBottomFragment();
                    }
                    controller.addBottomFragment(routeFragment, 4, "route");
                }
                cancelRatingCountdown();
            } else if (selection.from == null && selection.to == null) {
                navigator.clearBottomFragment();
                startRatingCountdown();
            } else {
                AppLog.debug(TAG, "updateBottomFragment from or to null");
                AppController controller = navigator;
                AppLog.debug("f", "openStationInformationBottom");
                StationFragment stationFragment = new StationFragment();
                // With one end chosen, a route fragment on top is dropped. A station fragment is
                // added only if one is not already on top, so repeated calls do not stack it; the
                // one on top shows the new end instead. The station sheet is shown either way.
                if ("route".equals(controller.getTopFragmentTag())) {
                    controller.popTopFragment();
                }
                if (!"station".equals(controller.getTopFragmentTag())) {
                    controller.addBottomFragment(stationFragment, 4, "station");
                } else {
                    ((StationFragment) controller.fragmentManager.findFragmentByTag("station")).refreshStationInfo();
                }
                controller.showStationSheet();
                // The rating countdown is cancelled while the station card is up, and the sheet
                // state and peek height are logged.
                cancelRatingCountdown();
                StringBuilder builder = new StringBuilder("updateBottomFragment station sheet = ")
                        .append(stationSheetBehavior.getState())
                        .append(", peek = ");
                BottomSheetBehavior behavior = stationSheetBehavior;
                AppLog.debug(TAG, builder.append(behavior.getPeekHeight()).toString());
            }
        }
    }
}
