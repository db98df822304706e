/*
 * Routes LiveData updates to one of many handlers, picked by the integer caseId fixed at
 * construction. For ids 0 to 20 the target is cast to HomeActivity, and every other id goes to a
 * splash handler that casts it to SplashAnimationController. The handlers drive the home screen's
 * top box, bottom sheets, drag notch, nav-bar backdrop, search mode, ad triggers and tooltip
 * counters, and request lookups when the from/to selection changes. Case 1 runs when map data
 * arrives and registers a new instance with id 18 on poiLoaded. That handler runs a one-time
 * import of old favourites files into shortcuts and a cleanup of the remote-map cache, guarded by
 * the static RouteHelper.identityInstance. All other state lives in the target's view models,
 * shared preferences and singleton managers.
 */
package com.melvovio.isubway.app;

import android.view.View;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.melvovio.isubway.advertising.AdsManager;
import com.mxdata.dubaimetro.Market.R;

import app.ads2.InteractionType;
import app.ads2.RouteHelper;
import analytics.AdListener2;
import util.log.AppLog;
import app.map.LocationSettingsListener;
import app.map.LocationState;
import app.map.MapAction;
import app.map.MapViewModel;
import app.map.RouteEnd;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;
import model.ClusterRef;
import journey.Journey;
import poi.OfficialMapItem;
import app.purchase.SubscriptionManager;
import app.remoteconfig.RemoteConfigManager;
import transit.routing.MapIndex;
import transit.routing.Station;
import app.shortcuts.RemoteMapManager;
import app.shortcuts.ShortcutEntry;
import app.shortcuts.ShortcutViewModel;
import app.theme.ThemeColors;
import tooltip.guide.StepThruTimer;
import tooltip.guide.TooltipManager;
import checks.Preconditions2;
import app.util.AndroidUtils;
import app.util.AppFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the two final fields, so each instance ties one observed LiveData to one handler. The
 * same activity can be wrapped by many instances with different ids.
 */
public final class LiveDataObserver implements Observer {
    /**
     * Read only by the switch in onChanged. Any value outside 0 to 20, including a negative one,
     * reaches handleLocationState.
     */
    public final int caseId;
    /**
     * Cast inside each branch to the type that branch expects. Pairing an id with an object of
     * another type fails with ClassCastException on the first change.
     */
    public final Object target;

    public LiveDataObserver(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    /**
     * Acts only while the splash reports the location view as visible. A found or failed location
     * both count as checked, so a failed lookup does not hold the splash animation. FIND_USER
     * instead starts a location settings check.
     */
    private final void handleLocationState(Object obj) {
        SplashAnimationController splashAnimationController = (SplashAnimationController) this.target;
        LocationState locationState = (LocationState) obj;
        // The result is discarded; the call throws NullPointerException on a null target, so the
        // failure happens here rather than deeper in.
        splashAnimationController.getClass();
        AppLog.debug("w", "onUserLocationStateChange");
        if (splashAnimationController.isLocationVisible()) {
            if (locationState == LocationState.FOUND || locationState == LocationState.FAILED) {
                AppLog.debug("w", "onUserLocationStateChange [" + locationState + "]");
                // The flag is set before checkAnimationCanContinue so that the check sees the
                // location step as done.
                splashAnimationController.locationChecked = true;
                splashAnimationController.checkAnimationCanContinue();
            }
            if (locationState == LocationState.FIND_USER) {
                MapViewModel mapViewModel = splashAnimationController.sharedViewModel;
                // Both the shared view model and the activity must be present, otherwise FIND_USER
                // is ignored.
                if (mapViewModel != null) {
                    FragmentActivity activity = splashAnimationController.activity;
                    if (activity != null) {
                        // Uses the RoutePlannerViewModel scoped to this activity. The map index
                        // can still be null if map data has not arrived, and it is passed on as it
                        // is.
                        MapIndex mapIndex = new ViewModelProvider(activity).get(RoutePlannerViewModel.class).getMapData2().getValue();
                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                        // The settings request is built with no location requests added. The
                        // outcome arrives asynchronously in LocationSettingsListener, which
                        // receives the view model, activity and map index.
                        LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build()).addOnCompleteListener(new LocationSettingsListener(mapViewModel, activity, mapIndex));
                    }
                }
            }
        }
    }

    // caseId selects which observed value of the target this instance handles
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // z starts true and is cleared when no from-station is set; z2 starts false and is set
        // when a to-station exists. Both are used only by the tap counter in case 0.
        boolean z = true;
        int i = 0;
        boolean z2 = false;
        switch (this.caseId) {
            case 0:
                // Case 0 reacts to map gestures: a scroll or select shrinks the top from/to box,
                // and any other action restores it.
                HomeActivity homeActivity = (HomeActivity) this.target;
                MapAction mapAction = (MapAction) obj;
                int i2 = HomeActivity.DEFAULT_FLAG;
                homeActivity.getClass();
                if (mapAction.equals(MapAction.ACTION_SCROLL) || mapAction.equals(MapAction.ACTION_SELECT)) {
                    // The isOffline boolean acts as the record of whether the box is shrunk.
                    // Checking it first stops repeated scroll events from restarting the
                    // animation.
                    if (!homeActivity.mapViewModel.isOffline().getValue().booleanValue()) {
                        AppLog.debug("HomeActivity", "shrinkTopUi");
                        homeActivity.mapViewModel.isOffline().setValue(true);
                        // The box fades from the theme's surface colour, resolved from the box's
                        // own context, to the 65% surface colour, and scales to 70% over 100 ms.
                        int h = ThemeColors.resolveColor(R.attr.colorSurface, homeActivity.fromToBox);
                        int color = homeActivity.getColor(R.color.color_surface_65);
                        HomeActivity.animateCardColour(homeActivity.fromToBox, h, color);
                        homeActivity.fromToBox.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100L).start();
                    }
                } else if (homeActivity.mapViewModel.isOffline().getValue().booleanValue()) {
                    AppLog.debug("HomeActivity", "resetTopUi");
                    homeActivity.mapViewModel.isOffline().setValue(false);
                    // Same colours as the shrink branch in reverse order, with scale returned to
                    // 1.
                    int h2 = ThemeColors.resolveColor(R.attr.colorSurface, homeActivity.fromToBox);
                    int color2 = homeActivity.getColor(R.color.color_surface_65);
                    HomeActivity.animateCardColour(homeActivity.fromToBox, color2, h2);
                    homeActivity.fromToBox.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
                }
                // Only a select counts as a map tap. Example: from set and to null gives z true
                // and z2 false, so the count rises but two_stations_selected is not written.
                if (mapAction.equals(MapAction.ACTION_SELECT)) {
                    TooltipManager tooltipManager = TooltipManager.getInstance();
                    if (homeActivity.routePlannerViewModel.getFromStationName() == null) {
                        z = false;
                    }
                    if (homeActivity.routePlannerViewModel.getToStationName() != null) {
                        z2 = true;
                    }
                    // Without prefs the counters are skipped, but the map tooltips below are still
                    // shown.
                    if (tooltipManager.prefs != null) {
                        SharedPreferences.Editor edit = tooltipManager.prefs.edit();
                        // A missing key reads as i (0), so the first tap stores 1.
                        edit.putInt("map_tapped_count", tooltipManager.prefs.getInt("map_tapped_count", i) + 1).apply();
                        if (z && z2) {
                            tooltipManager.prefs.edit().putBoolean("two_stations_selected", true).apply();
                        }
                    }
                    TooltipManager.getInstance().showMapBasedTooltips(homeActivity, homeActivity.findViewById(R.id.home_main_frame), homeActivity.fromToBox, homeActivity.mapViewModel, homeActivity.routePlannerViewModel);
                    return;
                }
                return;
            case 1:
                // Case 1 runs on each new MapIndex value: it marks the splash's visibility check
                // as done and lets the splash try to continue.
                HomeActivity homeActivity2 = (HomeActivity) this.target;
                MapIndex mapIndex = (MapIndex) obj;
                int i3 = HomeActivity.DEFAULT_FLAG;
                homeActivity2.getClass();
                AppLog.debug("HomeActivity", "Network has changed");
                SplashAnimationController splashAnimationController = homeActivity2.loadingSplash;
                splashAnimationController.getClass();
                AppLog.debug("w", "onMapHasBeenLoaded");
                splashAnimationController.checkLocationPermission();
                splashAnimationController.locationVisibleChecked = true;
                splashAnimationController.checkAnimationCanContinue();
                RoutePlannerViewModel routePlannerViewModel = homeActivity2.routePlannerViewModel;
                // Creates poiLoaded lazily with false, so there is a LiveData to observe. Case 18
                // ignores false, so its work waits for a true value.
                if (routePlannerViewModel.poiLoaded == null) {
                    routePlannerViewModel.poiLoaded = new MutableLiveData<>(Boolean.FALSE);
                }
                // A new observer is added on every map change. Case 18's static guard makes the
                // later ones do nothing after the first run.
                routePlannerViewModel.poiLoaded.observe(homeActivity2, new LiveDataObserver(homeActivity2, 18));
                // The same task id 2 is also queued from case 13 after a fragment change. It waits
                // until remote config is ready.
                RemoteConfigManager.getInstance().runWhenReady(new HomeActivityTask(homeActivity2, 2));
                return;
            case 2:
                HomeActivity homeActivity3 = (HomeActivity) this.target;
                float floatValue = ((Float) obj).floatValue();
                int i4 = HomeActivity.DEFAULT_FLAG;
                homeActivity3.updateNotchAlpha(floatValue);
                return;
            case 3:
                HomeActivity homeActivity4 = (HomeActivity) this.target;
                Integer num = (Integer) obj;
                int i5 = HomeActivity.DEFAULT_FLAG;
                homeActivity4.getClass();
                // Any value other than 5 recomputes the notch alpha from the current zoom; 5
                // leaves it as it is.
                if (num.intValue() != 5) {
                    homeActivity4.updateNotchAlpha(homeActivity4.mapViewModel.getCurrentZoom().getValue());
                    return;
                }
                return;
            case 4:
                HomeActivity homeActivity5 = (HomeActivity) this.target;
                float floatValue2 = ((Float) obj).floatValue();
                int i6 = HomeActivity.DEFAULT_FLAG;
                homeActivity5.getClass();
                AppLog.debug("HomeActivity", "offset = " + floatValue2);
                // A negative offset skips all layout changes, but the button panel below is still
                // positioned.
                if (floatValue2 >= 0.0f) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeActivity5.routeDragNotch.getLayoutParams();
                    // The notch's top margin grows linearly with the offset. Example: a station
                    // count of 200 and offset 0.5 give a margin of 100.
                    layoutParams.topMargin = (int) (homeActivity5.mapViewModel.getStationCount().getValue().intValue() * floatValue2);
                    homeActivity5.routeDragNotch.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) homeActivity5.routeSheetCard.getLayoutParams();
                    double d = floatValue2;
                    // Above 0.8 the card's top margin shrinks by up to 4 density-scaled units.
                    // Factor 1-(1-f)*5 is 0 at 0.8, 0.5 at 0.9 and 1 at 1.0, so the margin is
                    // continuous with the else branch.
                    if (d > 0.8d) {
                        layoutParams2.topMargin = (int) (homeActivity5.getResources().getDimension(R.dimen.default_card_shadow_margin) - (AndroidUtils.scaleByDensity(4.0f) * (1.0f - ((1.0f - floatValue2) * 5.0f))));
                    } else {
                        layoutParams2.topMargin = (int) homeActivity5.getResources().getDimension(R.dimen.default_card_shadow_margin);
                    }
                    homeActivity5.routeSheetCard.setLayoutParams(layoutParams2);
                    // The notch fades between 0.85 and 0.95. Example: an offset of 0.9 gives
                    // (0.95-0.9)*10 = 0.5. The alpha is 1 at 0.85 and 0 above 0.95, so there are
                    // no jumps.
                    if (d > 0.95d) {
                        homeActivity5.routeDragNotch.setAlpha(0.0f);
                    } else if (d > 0.85d) {
                        homeActivity5.routeDragNotch.setAlpha((0.95f - floatValue2) * 10.0f);
                    } else {
                        homeActivity5.routeDragNotch.setAlpha(1.0f);
                    }
                }
                // Takes the larger of the heading and zoom values, and the panel moves only once
                // that is at least 0.8.
                float max = Math.max(homeActivity5.mapViewModel.getHeading().getValue().floatValue(), homeActivity5.mapViewModel.getCurrentZoom().getValue().floatValue());
                if (max < 0.8f) {
                    homeActivity5.homeButtonPanel.setTranslationY(0.0f);
                    return;
                } else {
                    // Uses the same 0.8-to-1 ramp as the card. Example: max 0.9, station count 200
                    // and panel height 100 give -(300)*0.5 = -150. Values above 1 push the panel
                    // further than its full height.
                    homeActivity5.homeButtonPanel.setTranslationY((-(homeActivity5.mapViewModel.getStationCount().getValue().intValue() + homeActivity5.homeButtonPanel.getHeight())) * (1.0f - ((1.0f - max) * 5.0f)));
                    return;
                }
            case 5:
                HomeActivity homeActivity6 = (HomeActivity) this.target;
                Float f = (Float) obj;
                // The ratio is applied before the peek height, which is derived from the same
                // ratio.
                homeActivity6.stationSheetBehavior.setHalfExpandedRatio(f);
                homeActivity6.routePlannerViewModel.getMapData2().getValue();
                float height = homeActivity6.cardHolderLayout.getHeight();
                // Peek height is the holder's height above the ratio line minus a half margin.
                // Example: ratio 0.6, height 1000 and margin 16 give 400-16 = 384.
                int dimensionPixelSize = ((int) ((1.0f - f.floatValue()) * height)) - homeActivity6.getResources().getDimensionPixelSize(R.dimen.vertical_half_margin);
                // A zero or negative result keeps the previous peek. This happens with a ratio
                // near 1 or a holder not yet laid out, where the height is 0.
                if (dimensionPixelSize > 0) {
                    homeActivity6.stationSheetBehavior.setPeekHeight(dimensionPixelSize);
                    return;
                }
                return;
            case 6:
                HomeActivity homeActivity7 = (HomeActivity) this.target;
                Float f2 = (Float) obj;
                // The route card's failure view posts 1, outside the ratios the sheet takes (it
                // throws): as the card's own sizing does, a ratio not inside 0..1 is not applied.
                if (f2 > 0f && f2 < 1f) {
                    homeActivity7.routeSheetBehavior.setHalfExpandedRatio(f2);
                }
                return;
            case 7:
                HomeActivity homeActivity8 = (HomeActivity) this.target;
                Integer num2 = (Integer) obj;
                int i7 = HomeActivity.DEFAULT_FLAG;
                homeActivity8.getClass();
                // Any exception while adjusting the backdrop is printed and dropped, so the
                // observer never throws here.
                try {
                    // Nothing happens when the layout has no backdrop view.
                    if (homeActivity8.navigationBackground != null) {
                        AtomicBoolean checked = AndroidUtils.checked;
                        // One device maker gets the backdrop whenever the inset height is
                        // positive. That check comes first, so those devices never reach the
                        // purchase branch.
                        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && num2.intValue() > 0) {
                            AppLog.debug("HomeActivity", "set device nav bar to faded black - miui device");
                            homeActivity8.navigationBackground.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) homeActivity8.navigationBackground.getLayoutParams();
                            layoutParams3.height = num2.intValue();
                            homeActivity8.navigationBackground.setLayoutParams(layoutParams3);
                            return;
                        } else if (SubscriptionManager.getInstance().hasPurchases() && Build.VERSION.SDK_INT >= 29 && num2.intValue() > 0) {
                            AppLog.debug("HomeActivity", "set device nav bar to faded white - android 10 device in purchase mode");
                            homeActivity8.navigationBackground.setVisibility(View.VISIBLE);
                            homeActivity8.navigationBackground.setImageDrawable(homeActivity8.getDrawable(R.drawable.navigation_background_purchased));
                            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) homeActivity8.navigationBackground.getLayoutParams();
                            layoutParams4.height = num2.intValue();
                            homeActivity8.navigationBackground.setLayoutParams(layoutParams4);
                            return;
                        } else {
                            AppLog.debug("HomeActivity", "set device nav bar to hidden - no fade needed");
                            homeActivity8.navigationBackground.setVisibility(View.GONE);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                HomeActivity homeActivity9 = (HomeActivity) this.target;
                RouteEnd routeEnd = (RouteEnd) obj;
                int i8 = HomeActivity.DEFAULT_FLAG;
                homeActivity9.getClass();
                // The new RouteEnd is only logged; the hint is recomputed from the activity's own
                // state.
                AppLog.debug("HomeActivity", "to from state changed to [" + routeEnd + "]");
                homeActivity9.updateSearchHint();
                return;
            case 9:
                HomeActivity homeActivity10 = (HomeActivity) this.target;
                Integer num3 = (Integer) obj;
                // Cases 9 to 11 forward a state to one bottom sheet each. A null value leaves that
                // sheet's state unchanged.
                if (num3 != null) {
                    homeActivity10.stationSheetBehavior.setState(num3);
                    return;
                } else {
                    int i9 = HomeActivity.DEFAULT_FLAG;
                    homeActivity10.getClass();
                    return;
                }
            case 10:
                HomeActivity homeActivity11 = (HomeActivity) this.target;
                Integer num4 = (Integer) obj;
                if (num4 != null) {
                    homeActivity11.routeSheetBehavior.setState(num4);
                    return;
                } else {
                    int i10 = HomeActivity.DEFAULT_FLAG;
                    homeActivity11.getClass();
                    return;
                }
            case 11:
                HomeActivity homeActivity12 = (HomeActivity) this.target;
                Integer num5 = (Integer) obj;
                if (num5 != null) {
                    homeActivity12.stepThroughSheetBehavior.setState(num5);
                    return;
                } else {
                    int i11 = HomeActivity.DEFAULT_FLAG;
                    homeActivity12.getClass();
                    return;
                }
            case 12:
                HomeActivity homeActivity13 = (HomeActivity) this.target;
                Integer num6 = (Integer) obj;
                int i12 = HomeActivity.DEFAULT_FLAG;
                // The value is ignored; only its change triggers the margin recalculation.
                homeActivity13.setSearchMargin();
                return;
            case 13:
                HomeActivity homeActivity14 = (HomeActivity) this.target;
                // The string names the active fragment and decides the top controls, the search
                // and overlay modes, and the ad trigger.
                String str = (String) obj;
                int i13 = HomeActivity.DEFAULT_FLAG;
                homeActivity14.getClass();
                AppLog.debug("HomeActivity", "getActiveFragment = " + str);
                if ("stepthrough".equals(str)) {
                    // Fading out only when the box is visible stops a repeated "stepthrough" from
                    // restarting the fades. The end actions run activity tasks 15, 16 and 17 once
                    // each fade finishes.
                    if (homeActivity14.fromToBox.getVisibility() == View.VISIBLE) {
                        homeActivity14.fromToBox.animate().alpha(0.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).withEndAction(new HomeActivityTask(homeActivity14, 15)).start();
                        homeActivity14.aboutButton.animate().alpha(0.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).withEndAction(new HomeActivityTask(homeActivity14, 16)).start();
                        homeActivity14.shortcutsButton.animate().alpha(0.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).withEndAction(new HomeActivityTask(homeActivity14, 17)).start();
                        homeActivity14.stepThroughBackButton.setVisibility(View.VISIBLE);
                        homeActivity14.stepThroughBackButton.animate().alpha(1.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
                        homeActivity14.stepThroughClearButton.setVisibility(View.VISIBLE);
                        homeActivity14.stepThroughClearButton.animate().alpha(1.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
                        // The right-to-left back button stays invisible in step-through and is set
                        // to GONE when leaving.
                        homeActivity14.stepThroughBackButtonRtl.setVisibility(View.INVISIBLE);
                    }
                } else if (homeActivity14.fromToBox.getVisibility() != View.VISIBLE || homeActivity14.aboutButton.getVisibility() != View.VISIBLE) {
                    homeActivity14.fromToBox.setVisibility(View.VISIBLE);
                    homeActivity14.aboutButton.setVisibility(View.VISIBLE);
                    homeActivity14.shortcutsButton.setVisibility(View.VISIBLE);
                    // 1 is the right-to-left direction from TextUtils, so in that case the back
                    // button's drawable is swapped to the left-arrow icon.
                    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                        homeActivity14.stepThroughBackButton.setCompoundDrawables(homeActivity14.getDrawable(R.drawable.arrow_left_tint), null, null, null);
                    }
                    homeActivity14.fromToBox.animate().alpha(1.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
                    homeActivity14.aboutButton.animate().alpha(1.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
                    homeActivity14.shortcutsButton.animate().alpha(1.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
                    // The back and clear buttons fade to 0 first, and tasks 9 and 10 run when each
                    // fade ends.
                    homeActivity14.stepThroughBackButton.animate().alpha(0.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).withEndAction(new HomeActivityTask(homeActivity14, 9)).start();
                    homeActivity14.stepThroughBackButtonRtl.setVisibility(View.GONE);
                    homeActivity14.stepThroughClearButton.animate().alpha(0.0f).setDuration(homeActivity14.getResources().getInteger(android.R.integer.config_mediumAnimTime)).withEndAction(new HomeActivityTask(homeActivity14, 10)).start();
                }
                // Only "search" and "stepthrough" switch the navigator to search and overlay mode;
                // every other name turns both off.
                if (!"search".equals(str) && !"stepthrough".equals(str)) {
                    homeActivity14.navigator.setSearchMode(false);
                    homeActivity14.navigator.setOverlayMode(false);
                } else {
                    homeActivity14.navigator.setSearchMode(true);
                    homeActivity14.navigator.setOverlayMode(true);
                }
                homeActivity14.updateSubscriptionUpsell();
                homeActivity14.updateBackPressedCallbackEnabled();
                RemoteConfigManager.getInstance().runWhenReady(new HomeActivityTask(homeActivity14, 2));
                homeActivity14.updateMigrationToastVisibility();
                AdsManager.getInstance().getClass();
                // The ad trigger depends on the fragment: station is a major interaction and map a
                // minor one. Search screens use blocked mode and set unpaused.
                if ("station".equals(str)) {
                    AdsManager.triggerBlendedInterstitial(homeActivity14, InteractionType.MAJOR_INTERACTION, AdsManager.getInstance());
                    return;
                } else if ("map".equals(str)) {
                    AdsManager.triggerBlendedInterstitial(homeActivity14, InteractionType.MINOR_INTERACTION, AdsManager.getInstance());
                    return;
                } else if ("search".equals(str) || "shortcutSearch".equals(str)) {
                    AdsManager.triggerBlendedInterstitial(homeActivity14, InteractionType.BLOCKED_MODE, AdsManager.getInstance());
                    AdsManager.getInstance().unpaused = true;
                    return;
                } else if (!AdsManager.getInstance().unpaused) {
                    return;
                } else {
                    AdsManager.getInstance().getClass();
                    AdsManager.unPauseAds(homeActivity14);
                    return;
                }
            case 14:
                HomeActivity homeActivity15 = (HomeActivity) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i14 = HomeActivity.DEFAULT_FLAG;
                homeActivity15.triggerOnboardingScreen(booleanValue);
                return;
            case 15:
                HomeActivity homeActivity16 = (HomeActivity) this.target;
                Integer num7 = (Integer) obj;
                int i15 = HomeActivity.DEFAULT_FLAG;
                homeActivity16.updateAdvertMargin();
                return;
            case 16:
                HomeActivity homeActivity17 = (HomeActivity) this.target;
                Boolean bool = (Boolean) obj;
                int i16 = HomeActivity.DEFAULT_FLAG;
                homeActivity17.getClass();
                AppLog.debug("HomeActivity", "ad setup complete, can show a banner or interstitial");
                // Only a true value counts, and the banner or interstitial task 11 is held back
                // while the splash still shows the location view.
                if (bool.booleanValue() && !homeActivity17.loadingSplash.isLocationVisible()) {
                    homeActivity17.runOnUiThread(new HomeActivityTask(homeActivity17, 11));
                    return;
                }
                return;
            case 17:
                HomeActivity homeActivity18 = (HomeActivity) this.target;
                // Case 17 handles a new from/to selection.
                RouteSelection routeSelection = (RouteSelection) obj;
                int i17 = HomeActivity.DEFAULT_FLAG;
                homeActivity18.getClass();
                AppLog.debug("HomeActivity", "from/to Updated");
                ClusterRef clusterRef = routeSelection.from;
                // A selection whose from equals its to is skipped entirely. A null from always
                // proceeds.
                if (clusterRef == null || !clusterRef.equals(routeSelection.to)) {
                    AppLog.debug("HomeActivity", "from/to Updated [" + routeSelection.from + "][" + routeSelection.to + "]");
                    // The old route result and history are cleared before any lookups, so stale
                    // results are not shown against the new ends.
                    homeActivity18.routePlannerViewModel.getRouteResult().setValue(null);
                    homeActivity18.routePlannerViewModel.getHistory().setValue(new ArrayList<>());
                    // A cluster lookup is requested for each end by name. A poi lookup is added
                    // for each end that carries a poi, by its id.
                    homeActivity18.mapViewModel.requestRoute(homeActivity18, homeActivity18.routePlannerViewModel.getMapData2().getValue(), routeSelection.getFromName(), "cluster");
                    homeActivity18.mapViewModel.requestRoute(homeActivity18, homeActivity18.routePlannerViewModel.getMapData2().getValue(), routeSelection.getToName(), "cluster");
                    ClusterRef clusterRef2 = routeSelection.from;
                    if (clusterRef2 != null && clusterRef2.poi != null) {
                        homeActivity18.mapViewModel.requestRoute(homeActivity18, homeActivity18.routePlannerViewModel.getMapData2().getValue(), routeSelection.from.poi.getId(), "poi");
                    }
                    ClusterRef clusterRef3 = routeSelection.to;
                    if (clusterRef3 != null && clusterRef3.poi != null) {
                        homeActivity18.mapViewModel.requestRoute(homeActivity18, homeActivity18.routePlannerViewModel.getMapData2().getValue(), routeSelection.to.poi.getId(), "poi");
                    }
                    homeActivity18.updateBottomFragment();
                    // Reads the selection back from the view model rather than the observed value.
                    RouteSelection routeSelection2 = homeActivity18.routePlannerViewModel.getSelection().getValue();
                    // 8 is View.GONE and 0 is View.VISIBLE. The swap button shows only when both
                    // ends are empty. Example: from "A" and to null hides it.
                    if (routeSelection2.getFromName() != null && routeSelection2.getToName() != null) {
                        homeActivity18.setSwapButtonVisibility(8);
                    } else if (routeSelection2.getFromName() == null && routeSelection2.getToName() == null) {
                        homeActivity18.setSwapButtonVisibility(0);
                    } else if (routeSelection2.getFromName() == null || routeSelection2.getToName() == null) {
                        homeActivity18.setSwapButtonVisibility(8);
                    }
                } else {
                    AppLog.debug("HomeActivity", "from and to same, skip");
                }
                return;
            case 18:
                HomeActivity homeActivity19 = (HomeActivity) this.target;
                Boolean bool2 = (Boolean) obj;
                int i18 = HomeActivity.DEFAULT_FLAG;
                homeActivity19.getClass();
                // False values are ignored; the work below waits until POIs report loaded.
                if (bool2.booleanValue()) {
                    Context applicationContext = homeActivity19.getApplicationContext();
                    // The shortcut migration and remote map cache check run only once, on first creation
                    if (RouteHelper.identityInstance == null) {
                        // The instance is set before any work, so a later failure in this block
                        // still counts as the one run.
                        RouteHelper.identityInstance = new RouteHelper(3);
                        if (applicationContext != null) {
                            ShortcutViewModel shortcutViewModel = new ViewModelProvider(homeActivity19).get(ShortcutViewModel.class);
                            RoutePlannerViewModel routePlannerViewModel2 = new ViewModelProvider(homeActivity19).get(RoutePlannerViewModel.class);
                            File fileStreamPath = applicationContext.getFileStreamPath("favourites.json");
                            // Each old file is handled only if it exists.
                            if (fileStreamPath != null && fileStreamPath.exists()) {
                                String favourites;
                                try {
                                    favourites = AndroidUtils.readStreamToString(applicationContext.openFileInput("favourites.json"));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    // An unreadable file yields "", which makes the JSONObject
                                    // constructor throw. The catch below then logs the error and
                                    // keeps the file.
                                    favourites = "";
                                }
                                try {
                                    JSONObject jSONObject = new JSONObject(favourites);
                                    JSONArray optJSONArray = jSONObject.optJSONArray("favourite_list");
                                    if (optJSONArray != null) {
                                        // Each list entry's "from" and "to" objects are imported
                                        // as shortcuts; missing ends are skipped.
                                        for (int i19 = 0; i19 < optJSONArray.length(); i19++) {
                                            JSONObject optJSONObject = optJSONArray.optJSONObject(i19);
                                            int i20 = 0;
                                            while (i20 < optJSONObject.length()) {
                                                JSONObject optJSONObject2 = optJSONObject.optJSONObject("from");
                                                if (optJSONObject2 != null) {
                                                    // The id is parsed as an int and turned back into a
                                                    // string. A non-numeric id throws
                                                    // NumberFormatException, which ends the whole file's
                                                    // import in the outer catch and leaves the file in
                                                    // place.
                                                    int parseInt = Integer.parseInt(optJSONObject2.optString("id"));
                                                    // For this file the POI type check ignores case; any
                                                    // other type is treated as a station.
                                                    if (optJSONObject2.optString("type").equalsIgnoreCase("POI")) {
                                                        OfficialMapItem poiItem = AdListener2.getPoi(applicationContext, routePlannerViewModel2, String.valueOf(parseInt));
                                                        if (poiItem != null) {
                                                            shortcutViewModel.addShortcut(applicationContext, new ShortcutEntry(poiItem.getId(), poiItem.getName(), poiItem.getReference()));
                                                        }
                                                    } else {
                                                        String stationId = AdListener2.getStationId(applicationContext, String.valueOf(parseInt));
                                                        // An empty station id means no match. Station
                                                        // lookups also need the map data to be loaded,
                                                        // otherwise the entry is dropped.
                                                        if (!stationId.equals("") && routePlannerViewModel2.getMapData2().getValue() != null) {
                                                            Station station = routePlannerViewModel2.getMapData2().getValue().getStation(stationId);
                                                            if (station != null) {
                                                                shortcutViewModel.addShortcut(applicationContext, new ShortcutEntry(station.id, station.getName(), station.id));
                                                            }
                                                        }
                                                    }
                                                }
                                                JSONObject optJSONObject3 = optJSONObject.optJSONObject("to");
                                                if (optJSONObject3 != null) {
                                                    int parseInt2 = Integer.parseInt(optJSONObject3.optString("id"));
                                                    if (optJSONObject3.optString("type").equalsIgnoreCase("POI")) {
                                                        OfficialMapItem poiItem2 = AdListener2.getPoi(applicationContext, routePlannerViewModel2, String.valueOf(parseInt2));
                                                        if (poiItem2 != null) {
                                                            shortcutViewModel.addShortcut(applicationContext, new ShortcutEntry(poiItem2.getId(), poiItem2.getName(), poiItem2.getReference()));
                                                        }
                                                    } else {
                                                        String stationId2 = AdListener2.getStationId(applicationContext, String.valueOf(parseInt2));
                                                        if (!stationId2.equals("") && routePlannerViewModel2.getMapData2().getValue() != null) {
                                                            Station station2 = routePlannerViewModel2.getMapData2().getValue().getStation(stationId2);
                                                            if (station2 != null) {
                                                                shortcutViewModel.addShortcut(applicationContext, new ShortcutEntry(station2.id, station2.getName(), station2.id));
                                                            }
                                                        }
                                                    }
                                                }
                                                i20++;
                                            }
                                        }
                                    }
                                    // The file is deleted only after a parse with no exception, so
                                    // it is not imported again; a failed delete is only logged.
                                    if (applicationContext.getFileStreamPath("favourites.json").delete()) {
                                        AppLog.debug("ShortcutsUpgradeManager", "Old favourites file deleted successfully");
                                    } else {
                                        AppLog.debug("ShortcutsUpgradeManager", "ld favourites file failed to delete");
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            File fileStreamPath2 = applicationContext.getFileStreamPath("favouriteLocations.json");
                            if (fileStreamPath2 != null && fileStreamPath2.exists()) {
                                String favouriteLocations;
                                try {
                                    favouriteLocations = AndroidUtils.readStreamToString(applicationContext.openFileInput("favouriteLocations.json"));
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                    favouriteLocations = "";
                                }
                                try {
                                    JSONObject jSONObject2 = new JSONObject(favouriteLocations);
                                    JSONArray optJSONArray2 = jSONObject2.optJSONArray("favourite_location_list");
                                    if (optJSONArray2 != null) {
                                        for (int i21 = 0; i21 < optJSONArray2.length(); i21++) {
                                            JSONObject optJSONObject4 = optJSONArray2.optJSONObject(i21);
                                            // Entries without a tagged_place are skipped.
                                            JSONObject optJSONObject5 = optJSONObject4.optJSONObject("tagged_place");
                                            if (optJSONObject5 != null) {
                                                int parseInt3 = Integer.parseInt(optJSONObject5.optString("id"));
                                                // The station id is looked up for every entry, POI
                                                // entries included, before the type is checked.
                                                String stationId3 = AdListener2.getStationId(applicationContext, String.valueOf(parseInt3));
                                                String optString = optJSONObject5.optString("location_tag");
                                                ShortcutEntry shortcutEntry = null;
                                                // Here the type must match "POI" exactly, case
                                                // included.
                                                if (optJSONObject5.optString("type").equals("POI")) {
                                                    OfficialMapItem poiItem3 = AdListener2.getPoi(applicationContext, routePlannerViewModel2, String.valueOf(parseInt3));
                                                    if (poiItem3 != null) {
                                                        shortcutEntry = new ShortcutEntry(poiItem3.getId(), poiItem3.getName(), poiItem3.getReference());
                                                    }
                                                } else if (!stationId3.equals("") && routePlannerViewModel2.getMapData2().getValue() != null) {
                                                    Station station3 = routePlannerViewModel2.getMapData2().getValue().getStation(stationId3);
                                                    if (station3 != null) {
                                                        shortcutEntry = new ShortcutEntry(station3.id, station3.getName(), station3.id);
                                                    }
                                                }
                                                if (shortcutEntry != null) {
                                                    // Only the "home" and "work" tags are stored; an
                                                    // entry with any other tag is built and then
                                                    // dropped.
                                                    if (optString.equals("home")) {
                                                        shortcutViewModel.setHomeShortcut(applicationContext, shortcutEntry);
                                                    } else if (optString.equals("work")) {
                                                        shortcutViewModel.setWorkShortcut(applicationContext, shortcutEntry);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (applicationContext.getFileStreamPath("favouriteLocations.json").delete()) {
                                        AppLog.debug("ShortcutsUpgradeManager", "Old favourites file deleted successfully");
                                    } else {
                                        AppLog.debug("ShortcutsUpgradeManager", "ld favourites file failed to delete");
                                    }
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                            }
                        }
                        // Collects the download URLs of the active city's maps listed in the
                        // remote config value extra_maps_info.
                        ArrayList arrayList = new ArrayList();
                        JSONArray mapsInfo = RouteHelper.findMapsForActiveCity(applicationContext, RemoteConfigManager.getInstance().getString("extra_maps_info"));
                        if (mapsInfo != null) {
                            for (int i22 = 0; i22 < mapsInfo.length(); i22++) {
                                arrayList.add(mapsInfo.optJSONObject(i22).optString("download_url"));
                            }
                        }
                        // The cache is cleaned only when the latest list has at least one URL, so
                        // a missing or empty config keeps every cached map.
                        if (arrayList.size() > 0) {
                            RemoteMapManager.getInstance().getClass();
                            AppLog.debug("h", "checkCacheForFreshness");
                            // Each cached URL not in the latest list is dropped from prefs and
                            // from the cache. Any URL whose file is missing is dropped from prefs,
                            // so one entry can hit both removals.
                            for (String str2 : applicationContext.getSharedPreferences("remote_maps", Context.MODE_PRIVATE).getStringSet("map_array", new HashSet<>())) {
                                if (!arrayList.contains(str2)) {
                                    AppLog.debug("h", "checkCacheForFreshness - cached entry [" + str2 + "] isn't in latest json, delete");
                                    RemoteMapManager.removeFromPrefsCache(applicationContext, str2);
                                    RemoteMapManager.removeFromCache(applicationContext, str2);
                                }
                                if (!RemoteMapManager.isCachedFileExists(applicationContext, str2)) {
                                    AppLog.debug("h", "checkCacheForFreshness - cached entry [" + str2 + "] doesn't have a corresponding file, delete");
                                    RemoteMapManager.removeFromPrefsCache(applicationContext, str2);
                                }
                            }
                        }
                        // Only when AppFlags.initialized is set is a fresh map posted to the
                        // shortcuts LiveData. postValue delivers it later on the main thread.
                        if (AppFlags.initialized.get()) {
                            RouteHelper.identityInstance.getClass();
                            ShortcutViewModel shortcutViewModel2 = new ViewModelProvider(homeActivity19).get(ShortcutViewModel.class);
                            shortcutViewModel2.getClass();
                            HashMap hashMap = new HashMap();
                            com.bumptech.glide.d_2.M(homeActivity19, hashMap);
                            shortcutViewModel2.shortcuts(homeActivity19).postValue(hashMap);
                        }
                    }
                }
                return;
            case 19:
                HomeActivity homeActivity20 = (HomeActivity) this.target;
                Boolean bool3 = (Boolean) obj;
                // The value is ignored. While isLoading is true the dialog is shown once and the
                // flag is reset to false, so a second change does not show it again.
                if (homeActivity20.mapViewModel.isLoading().getValue().booleanValue()) {
                    Preconditions2.show(homeActivity20);
                    homeActivity20.mapViewModel.isLoading().setValue(false);
                    return;
                }
                return;
            case 20:
                HomeActivity homeActivity21 = (HomeActivity) this.target;
                JSONObject jSONObject3 = (JSONObject) obj;
                int i23 = HomeActivity.DEFAULT_FLAG;
                homeActivity21.getClass();
                // Case 20 reads the current step from the map view model rather than the observed
                // JSON object.
                TooltipManager tooltipManager2 = TooltipManager.getInstance();
                Button backButton = homeActivity21.stepThroughBackButton;
                Button backButtonRtl = homeActivity21.stepThroughBackButtonRtl;
                MapViewModel mapViewModel2 = homeActivity21.mapViewModel;
                RoutePlannerViewModel routePlannerViewModel3 = homeActivity21.routePlannerViewModel;
                tooltipManager2.getClass();
                AppLog.debug("c", "showStepThruTooltip");
                // Prefs are initialised from the back button's context before hasUserSeenTooltip
                // reads them.
                tooltipManager2.initPrefs(backButton.getContext());
                JSONObject currentStep = mapViewModel2.getCurrentStep().getValue();
                CountDownTimer stepThruTimer = tooltipManager2.stepThruTimer;
                // Any running timer is cancelled first, so at most one step-through countdown is
                // active even when no new one starts.
                if (stepThruTimer != null) {
                    stepThruTimer.cancel();
                }
                // A timer starts only for a step with no "action", when tooltip 5 is unseen and
                // the route result has at least one leg.
                if (!currentStep.has("action") && !tooltipManager2.hasUserSeenTooltip(5) && routePlannerViewModel3.getRouteResult().getValue() != null
                        && routePlannerViewModel3.getRouteResult().getValue().getLegCount() != 0) {
                    boolean isFinalLeg;
                    if (currentStep.has("is_final_leg") && currentStep.optBoolean("is_final_leg")) {
                        AppLog.debug("c", "is showing last leg");
                        isFinalLeg = true;
                    } else {
                        isFinalLeg = false;
                    }
                    int timerMillis;
                    // The final leg waits 3000 ms before the tooltip and other legs wait 30000 ms,
                    // both passed to StepThruTimer in milliseconds.
                    if (isFinalLeg) {
                        timerMillis = 3000;
                    } else {
                        timerMillis = 30000;
                    }
                    tooltipManager2.stepThruTimer = new StepThruTimer(tooltipManager2, timerMillis, backButton, homeActivity21, backButtonRtl);
                    AppLog.debug("c", "stepThruCountdownTimer start with timer [" + timerMillis + "]");
                    tooltipManager2.stepThruTimer.start();
                }
                return;
            default:
                // Every id other than 0 to 20 is treated as a location-state update for the
                // splash.
                handleLocationState(obj);
                return;
        }
    }
}
