/*
 * Handles taps on the home screen. clickKind chooses the action, and target holds the object it
 * acts on: a HomeActivity for kinds 0 to 7, and a MetroHelper for any other kind. The actions
 * dismiss or open the migration toast, show the migration or subscription upsell, swap or clear
 * the route search, open search when no sheet is moving, close or exit the step-through sheet, and
 * hide a helper view. Most read their state from the activity's view models and report analytics
 * events. The cast in each case throws if target has the other type.
 */
package com.melvovio.isubway.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.lifecycle.MutableLiveData;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.advertising.AdsManager;

import app.ads2.InteractionType;
import app.ads2.AppServices;
import config.ConfigSource;
import container.AppContainer;
import app.core.MetroHelper;
import util.log.AppLog;
import app.migration.MigrationManager;
import app.migration.MigrationPhase;
import app.purchase.SubscriptionManager;
import app.purchase.SubscriptionUpsell;
import app.remoteconfig.RemoteConfigManager;
import tooltip.guide.TooltipManager;
import app.map.MapAction;
import app.map.RouteEnd;
import app.map.RoutePlannerViewModel;

public final class HomeClickListener implements View.OnClickListener {
    public final int clickKind;
    public final Object target;

    public HomeClickListener(Object target, int clickKind) {
        this.clickKind = clickKind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The planner direction is compared with FROM to label analytics as where_from. Any other
        // direction counts as where_to.
        RouteEnd end = RouteEnd.FROM;
        switch (clickKind) {
            case 0:
                {
                    HomeActivity activity = (HomeActivity) target;
                    activity.migrationToastCard.setVisibility(View.GONE);
                    MigrationManager migrationManager = AppServices.getMigrationManager();
                    SharedPreferences.Editor edit = activity.getSharedPreferences("Migration", Context.MODE_PRIVATE).edit();
                    // The saved toast name defaults to free. It is replaced by the subscription
                    // period when one exists, and in PHASE_4 by the remote config trigger when
                    // that is non-empty.
                    String trigger = "free";
                    String str = SubscriptionManager.getInstance().getSubscriptionPeriod();
                    if (str != null) {
                        trigger = str;
                    }
                    if (migrationManager.getPhase() == MigrationPhase.PHASE_4) {
                        String trigger2 = RemoteConfigManager.getInstance().getString("melvovio_migration_popup_trigger");
                        if (trigger2.length() > 0) {
                            trigger = trigger2;
                        }
                    }
                    edit.putString("LastToastName", trigger);
                    edit.apply();
                    return;
                }
            case 1:
                {
                    HomeActivity activity = (HomeActivity) target;
                    AppServices.getMigrationManager().showMigrationUpsell(activity,
                            activity.mapViewModel.getStationCount().getValue(),
                            activity.mapViewModel.getPageIndex().getValue(), "toast");
                    return;
                }
            case 2:
                {
                    HomeActivity activity = (HomeActivity) target;
                    AppLog.debug("HomeActivity", "migration button tapped");
                    AnalyticsManager.getInstance().logEvent("Sub_Upsell_Button");
                    // The blended interstitial is triggered before either upsell. In the first
                    // migration phase the banner opens the subscription upsell, and in later
                    // phases it opens the migration upsell.
                    AdsManager.triggerBlendedInterstitial(activity, InteractionType.BLOCKED_MODE, null);
                    if (!(AppServices.getMigrationManager().getPhase().ordinal() > 0)) {
                        SubscriptionUpsell.getInstance();
                        // These LiveData values are unboxed to int, so a null station count or
                        // page index throws here.
                        int stationCount = activity.mapViewModel.getStationCount().getValue();
                        int pageIndex = activity.mapViewModel.getPageIndex().getValue();
                        SubscriptionUpsell.showSubscriptionUpsell(activity, stationCount, pageIndex, "Banner");
                    } else {
                        AppServices.getMigrationManager().showMigrationUpsell(activity,
                                activity.mapViewModel.getStationCount().getValue(),
                                activity.mapViewModel.getPageIndex().getValue(), "banner");
                    }
                    return;
                }
            case 3:
                {
                    HomeActivity activity = (HomeActivity) target;
                    activity.routePlannerViewModel.toggleDirection();
                    // Alternates the target angle, so each tap turns the button a full circle.
                    // From 0 it animates to 360, and the next tap animates from 360 back to 0.
                    float rotation = activity.swapButton.getRotation() < 180.0f ? 360.0f : 0.0f;
                    activity.swapButton.animate().rotation(rotation).setInterpolator(new AccelerateDecelerateInterpolator());
                    Bundle bundle = new Bundle();
                    // The direction is read after the toggle, so the event reports the new
                    // direction.
                    bundle.putString("new_direction", activity.routePlannerViewModel.getDirection().getValue() != end ? "where_to" : "where_from");
                    if (ConfigSource.isEnabled(activity.mapViewModel, "search")) {
                        AnalyticsManager.getInstance().logEvent("Search_Stations_SwapDirections", bundle);
                    } else {
                        AnalyticsManager.getInstance().logEvent("MapView_Search_SwapDirection", bundle);
                    }
                    return;
                }
            case 4:
                {
                    HomeActivity activity = (HomeActivity) target;
                    AnalyticsManager.getInstance().logEvent("Search_Stations_Clear");
                    activity.searchText.setText("");
                    return;
                }
            case 5:
                {
                    HomeActivity activity = (HomeActivity) target;
                    AppLog.debug("HomeActivity", "search click state is " + activity.stationSheetBehavior.getState());
                    activity.mapViewModel.getCurrentAction().setValue(MapAction.UNDEFINED);
                    // Search opens only when neither the search nor the step-through sheet is
                    // open, and neither the station nor the route sheet reports state 1 or 2. The
                    // current action is reset to UNDEFINED in every case.
                    if (!activity.navigator.isSheetOpen("search") && !activity.navigator.isSheetOpen("stepthrough")) {
                        int stationState = activity.stationSheetBehavior.getState();
                        if (2 != stationState && 1 != stationState) {
                            int routeState = activity.routeSheetBehavior.getState();
                            if (2 != routeState && 1 != routeState) {
                                TooltipManager.getInstance().initPrefs(activity);
                                TooltipManager tooltipManager = TooltipManager.getInstance();
                                AppLog.debug("c", "search tap");
                                SharedPreferences prefs = tooltipManager.prefs;
                                if (prefs != null) {
                                    prefs.edit()
                                            .putInt("search_tapped_count", tooltipManager.prefs.getInt("search_tapped_count", 0) + 1)
                                            .apply();
                                }
                                // Cancels the rating countdown and clears leftover text before the
                                // search screen opens.
                                activity.cancelRatingCountdown();
                                activity.searchText.setText("");
                                Bundle bundle = new Bundle();
                                bundle.putString("direction", activity.routePlannerViewModel.getDirection().getValue() != end ? "where_to" : "where_from");
                                AnalyticsManager.getInstance().logEvent("MapView_Search", bundle);
                                ((AppController) AppContainer.instance.controller).openSearch(new Bundle());
                            }
                        }
                    }
                    return;
                }
            case 6:
                {
                    HomeActivity activity = (HomeActivity) target;
                    // Makes the step-through sheet hideable, then clears the route selection,
                    // result and loading state before closing the top sheet.
                    activity.stepThroughSheetBehavior.setHideable(true);
                    activity.routePlannerViewModel.resetSelection();
                    RoutePlannerViewModel routePlanner = activity.routePlannerViewModel;
                    routePlanner.getRouteResult().setValue(null);
                    // loadingState is created lazily, so it may need creating here before it is
                    // set to null.
                    if (routePlanner.loadingState == null) {
                        routePlanner.loadingState = new MutableLiveData<>();
                    }
                    routePlanner.loadingState.setValue(null);
                    activity.navigator.closeTopSheet();
                    return;
                }
            case 7:
                {
                    HomeActivity activity = (HomeActivity) target;
                    AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Exit");
                    // The sheet is made hideable before the back handling so it can be dismissed.
                    activity.stepThroughSheetBehavior.setHideable(true);
                    activity.handleBackPressed();
                    return;
                }
            default:
                {
                    MetroHelper helper = (MetroHelper) target;
                    // Hides the helper's primary view only if it is visible. The cast assumes
                    // primary is a View.
                    if (((View) helper.primary).getVisibility() == View.VISIBLE) {
                        ((View) helper.primary).setVisibility(View.GONE);
                    }
                    return;
                }
        }
    }
}
