/*
 * Builds the about screen and reacts to the right-hand drawer: it inflates the layout, wires each
 * button to an AboutClickListener whose integer picks the action, and keeps the map version,
 * consent button and subscription buttons current. refreshScreen runs on every resume and each
 * time the right drawer opens. The subscription buttons are refreshed by refreshOnUiThread at view
 * creation and afterwards by the kind-0 BillingCallback in _billingListener, which is registered
 * in onCreateView and removed in onDestroyView. The MapViewModel is activity-scoped, so the
 * fragment reads station count and zoom level set elsewhere and writes the current action and
 * route back.
 */
package app.debug;

import android.os.Bundle;
import android.transition.AutoTransition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.ump.ConsentInformation;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvovio.analytics.AnalyticsManager;
import com.mxdata.dubaimetro.Market.R;

import app.ads2.ConsentManager;
import app.ads2.AppServices;
import app.city.AppCityData;
import container.AppContainer;
import drawer.DrawerListener;
import drawer.DrawerSide;
import app.layout.LayoutListener;
import app.map.MapAction;
import app.touch.MapTouchListener;
import app.map.MapViewModel;
import app.purchase.SubscriptionManager;
import app.remoteconfig.RemoteConfigManager;
import app.testing.TestFlags;
import app.util.AndroidUtils;
import checks.Preconditions2;
import app.widget.CheckedChangeListener;
import util.log.AppLog;

import com.melvovio.isubway.app.AppController;

import java.util.Calendar;

public class AboutFragment extends Fragment implements DrawerListener {
    public static final int TAG_NONE;
    /**
     * Fetched once at construction; refreshScreen reads its consentForm and consentInformation
     * fields directly to decide whether the consent button shows.
     */
    public final ConsentManager _consentManager;
    public Button _migrateButton;
    public TextView _mapVersionText;
    public Button _manageButton;
    public MaterialButton _consentButton;
    public FloatingActionButton _secretMenuButton;
    public Button _upgradeButton;
    public MapViewModel _viewModel;
    public int _counter = 0;
    public FloatingActionButton _backButton;
    public ScrollView _scrollView;
    /**
     * Kind 0 routes billing setup and purchase updates to refreshOnUiThread. This one instance is
     * passed to both addListener and removeListener, and keeping it in a final field is what lets
     * the listener be unregistered.
     */
    public final BillingCallback _billingListener = new BillingCallback(this, 0);

    static {
        TAG_NONE = 0;
    }

    public AboutFragment() {
        this._consentManager = AppServices.getConsentManager();
    }

    /**
     * Needs AppContainer.instance to be set, since its controller is read and cast without a
     * check. The URL, display name and analytics id travel in the arguments bundle under "url",
     * "name" and "analyticsid", and the fragment is shown under the tag "abouturl" with the four
     * directional animations.
     */
    public static void showWebPage(String url, String name, String analyticsId) {
        AppController appController = (AppController) AppContainer.instance.controller;
        Fragment fragment = new AboutUrlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", name);
        bundle.putString("analyticsid", analyticsId);
        fragment.setSharedElementEnterTransition(new AutoTransition());
        fragment.setSharedElementReturnTransition(new AutoTransition());
        fragment.setArguments(bundle);
        appController.showFragment(fragment, 3, "abouturl", R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right, "aboutUrl");
    }

    @Override // app.drawer.DrawerListener
    public final void onDrawerOpened(DrawerSide drawerSide) {
        AppLog.debug("m", "onDrawerOpened");
        // The map action is reset whichever side opens; only the right side also refreshes the
        // screen and switches the status bar icons.
        _viewModel.getCurrentAction().setValue(MapAction.UNDEFINED);
        if (drawerSide == DrawerSide.RIGHT) {
            refreshScreen();
            getResources();
            AndroidUtils.switchToDarkStatusIcons(getActivity().getWindow());
        }
    }

    @Override // app.drawer.DrawerListener
    public final void onDrawerClosed(DrawerSide drawerSide) {
        AppLog.debug("m", "onDrawerClosed");
        if (drawerSide == DrawerSide.RIGHT) {
            // Closing the right drawer applies the same dark status icons as opening it.
            AndroidUtils.switchToDarkStatusIcons(getActivity().getWindow());
        }
    }

    public final void adjustButtonMargins() {
        // Returns early when detached, because getResources below throws on a fragment with no
        // host.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this._backButton.getLayoutParams();
        AppLog.debug("m", "back height = " + this._backButton.getHeight());
        int marginStart = layoutParams.getMarginStart();
        // Both LiveData values must already hold a number; intValue on a null value throws
        // NullPointerException.
        int intValue = this._viewModel.getStationCount().getValue().intValue();
        int top = getResources().getDimensionPixelSize(R.dimen.vertical_half_margin) + intValue;
        // The button's centre lands at top plus half the zoom-level value. Example: half margin 8
        // and station count 24 give top 32; zoom level 56 and button height 40 give 28 + 32 - 20 =
        // 40 as the top margin. Integer division truncates odd values.
        layoutParams.setMargins(marginStart, this._viewModel.getZoomLevel().getValue().intValue() / 2 + top - this._backButton.getHeight() / 2, layoutParams.getMarginEnd(), 0);
        this._backButton.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this._secretMenuButton.getLayoutParams();
        int marginStart2 = layoutParams2.getMarginStart();
        int intValue2 = this._viewModel.getStationCount().getValue().intValue();
        // The secret-menu button takes the same top offset without any centring.
        layoutParams2.setMargins(marginStart2, getResources().getDimensionPixelSize(R.dimen.vertical_half_margin) + intValue2, layoutParams2.getMarginEnd(), 0);
        this._secretMenuButton.setLayoutParams(layoutParams2);
    }

    public final void refreshScreen() {
        if (getActivity() == null) {
            return;
        }
        AppCityData.getInstance();
        FragmentActivity activity = getActivity();
        AppLog.debug("m", "refreshScreen [" + AppCityData.getMapVersion(activity) + "]");
        TextView textView = this._mapVersionText;
        Object[] objArr = new Object[1];
        AppCityData.getInstance();
        FragmentActivity activity2 = getActivity();
        objArr[0] = AppCityData.getMapVersion(activity2);
        // The same map version is read twice, once for the log line and once for the
        // about_map_version text.
        textView.setText(getString(R.string.about_map_version, objArr));
        // The consent button shows only when the remote flag is on, a consent form has loaded, the
        // user has no purchases, and consent information is missing or its status is not 1. Every
        // other combination reaches the GONE below.
        if (RemoteConfigManager.getInstance().getBoolean("ad_gdpr_consent_form")) {
            ConsentManager consentManager = this._consentManager;
            if (consentManager.consentForm != null && !SubscriptionManager.getInstance().hasPurchases()) {
                ConsentInformation consentInformation = consentManager.consentInformation;
                if (consentInformation == null || consentInformation.getConsentStatus() != 1) {
                    this._consentButton.setVisibility(View.VISIBLE);
                    // Returning here keeps the GONE below from undoing the VISIBLE.
                    return;
                }
            }
        }
        this._consentButton.setVisibility(View.GONE);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLog.debug("m", "onCreate");
        // If the container or its controller is not ready yet, the kind-0 runnable is queued on
        // AppContainer.pendingTasks instead of running now.
        SubscriptionUiRunnable subscriptionUiRunnable = new SubscriptionUiRunnable(this, 0);
        AppContainer appContainer = AppContainer.instance;
        if (appContainer == null || appContainer.controller == null) {
            AppContainer.pendingTasks.add(subscriptionUiRunnable);
        } else {
            subscriptionUiRunnable.run();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Animation onCreateAnimation(int i, boolean z, int i2) {
        // With TestFlags.disableAnimations set, a zero-length InstantAnimation replaces the normal
        // transition, so fragment changes complete at once.
        if (!TestFlags.disableAnimations) {
            return super.onCreateAnimation(i, z, i2);
        }
        Animation animation = new InstantAnimation();
        animation.setDuration(0L);
        return animation;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_about_root, viewGroup, false);
        AppLog.debug("m", "onCreateView");
        int i = 1;
        FloatingActionButton floatingActionButton = (FloatingActionButton) inflate.findViewById(R.id.secret_menu_fab);
        this._secretMenuButton = floatingActionButton;
        floatingActionButton.setOnClickListener(new AboutClickListener(this, 0));
        // Activity-scoped, so it is shared with other fragments of the same activity. It must be
        // set before adjustButtonMargins and the observer further down use it.
        this._viewModel = new ViewModelProvider(getActivity()).get(MapViewModel.class);
        final ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(R.id.about_root_scroll_container);
        // getLayoutTransition returns null unless the container has a LayoutTransition, in which
        // case this line throws.
        viewGroup2.getLayoutTransition().enableTransitionType(4);
        inflate.findViewById(R.id.about_city_image).setOnLongClickListener(new HiddenSectionLongClickListener(this, 0));
        ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.about_root_scroll);
        this._scrollView = scrollView;
        scrollView.setOnTouchListener(new MapTouchListener(this, i));
        int i2 = 3;
        inflate.findViewById(R.id.about_content_scroll).setOnScrollChangeListener(new ScrollChangeListener(this, 0));
        this._scrollView.getViewTreeObserver().addOnScrollChangedListener(new DrawerScrollListener(this));
        FloatingActionButton floatingActionButton2 = (FloatingActionButton) inflate.findViewById(R.id.about_back_button);
        this._backButton = floatingActionButton2;
        floatingActionButton2.setOnClickListener(new AboutClickListener(this, 5));
        this._backButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, i2));
        ((Button) inflate.findViewById(R.id.about_button_help)).setOnClickListener(new AboutClickListener(this, 6));
        com.bumptech.glide.g_2 labelSetter = new com.bumptech.glide.g_2(i2);
        Button button = (Button) inflate.findViewById(R.id.about_migrate);
        this._migrateButton = button;
        // Checked here because the deferred remote-config task below keeps the button and uses it
        // later.
        Preconditions2.checkNotNull(button, "button");
        // Runs once remote config is ready, carrying the label setter, the button and the
        // about_migration_text resource.
        RemoteConfigManager.getInstance().runWhenReady(new androidx.profileinstaller.a_2(labelSetter, button, R.string.about_migration_text, 5));
        this._migrateButton.setOnClickListener(new AboutClickListener(this, 7));
        // The click listener stays attached even when the button is hidden.
        if (!AppServices.getMigrationManager().isMigrationAvailable()) {
            this._migrateButton.setVisibility(View.GONE);
        }
        Button button2 = (Button) inflate.findViewById(R.id.about_sub_upgrade);
        this._upgradeButton = button2;
        button2.setOnClickListener(new AboutClickListener(this, 8));
        Button button3 = (Button) inflate.findViewById(R.id.about_sub_manage);
        this._manageButton = button3;
        button3.setOnClickListener(new AboutClickListener(this, 9));
        // Button state is set now. The kind-0 BillingCallback below sets it again whenever billing
        // finishes setup or purchases change, until onDestroyView removes it.
        refreshOnUiThread();
        SubscriptionManager.getInstance().addListener(_billingListener);
        ((Button) inflate.findViewById(R.id.about_button_privacy)).setOnClickListener(new AboutClickListener(this, 10));
        ((Button) inflate.findViewById(R.id.about_button_terms)).setOnClickListener(new AboutClickListener(this, 11));
        ((Button) inflate.findViewById(R.id.about_button_ack)).setOnClickListener(new AboutClickListener(this, 12));
        ((MaterialButton) inflate.findViewById(R.id.rate_button)).setOnClickListener(new AboutClickListener(this, 1));
        ((MaterialButton) inflate.findViewById(R.id.share_button)).setOnClickListener(new AboutClickListener(this, 2));
        Switch analyticsToggle = (Switch) inflate.findViewById(R.id.analytics_toggle);
        // The saved opt-in is applied before the listener is attached, so setting the initial
        // state does not fire CheckedChangeListener.
        analyticsToggle.setChecked(AnalyticsManager.getInstance().isAnalyticsOptedIn(getActivity()));
        analyticsToggle.setOnCheckedChangeListener(new CheckedChangeListener(this, i));
        MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.about_consent_manage);
        this._consentButton = materialButton;
        materialButton.setOnClickListener(new AboutClickListener(this, 3));
        ((TextView) inflate.findViewById(R.id.analytics_link)).setOnClickListener(new AboutClickListener(this, 4));
        // Runs before the first layout pass, so _backButton.getHeight() is still 0 and the
        // centring term has no effect at this point.
        adjustButtonMargins();
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again on the next onCreateView.
        this._viewModel.getStationCount().observe(getViewLifecycleOwner(), new LiveDataObserver(this, 0));
        ((TextView) inflate.findViewById(R.id.about_version)).setText(getString(R.string.about_version, AndroidUtils.versionName(getContext()) + " (" + AndroidUtils.versionCode(getContext()) + ")"));
        // Assigned only here, and refreshScreen dereferences it, so refreshScreen must run after
        // onCreateView, as onResume does.
        this._mapVersionText = (TextView) inflate.findViewById(R.id.about_map_version);
        ((TextView) inflate.findViewById(R.id.about_copyright)).setText(getString(R.string.about_copyright, Integer.valueOf(Calendar.getInstance().get(1))));
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Unregistered before super.onDestroyView so billing events stop calling refreshOnUiThread
        // once the view and its buttons are gone.
        SubscriptionManager.getInstance().removeListener(_billingListener);
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        AppLog.debug("m", "onPause");
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Every resume sets the route to "Main" in the shared view model.
        _viewModel.getCurrentRoute().setValue("Main");
        AppLog.debug("m", "onResume");
        refreshScreen();
    }

    public final void refreshOnUiThread() {
        // A detached fragment drops the update. Otherwise runOnUiThread moves the kind-1 runnable
        // to the main thread, whichever thread the billing callback arrived on.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new SubscriptionUiRunnable(this, 1));
    }
}
