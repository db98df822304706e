/*
 * Serves as the bottom-sheet callback for several sheets, with kind choosing both the behaviour
 * and the expected target type. Kinds 0 to 3 expect a HomeActivity: 0 handles the step-by-step
 * sheet, 1 the route sheet, 2 the station sheet, and 3 drives the search box transition; each
 * mirrors the sheet's top position, slide offset or state into MapViewModel LiveData. Any other
 * kind expects an AppController and acts only on state 4, where it pops the search fragment,
 * detaches itself from the sheet and restores the previous selection and sheet. When the user
 * hides a sheet, route planning is reset and the app navigates back or hides all cards.
 */
package com.melvovio.isubway.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.view.BottomSheetBehaviour;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;

import config.ConfigSource;
import countdown.CountdownManager;
import countdown.CountdownTask;
import util.log.AppLog;
import model.ClusterRef;
import usage.AppUsageInfo;
import sheet.SheetTag;
import app.map.MapViewModel;
import app.map.RouteEnd;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;

public final class SheetCallback extends SheetTag {

    // Selects which sheet this callback serves and how onSlide, onStateChanged and onHiddenByUser behave.
    public final int kind;

    /**
     * Cast per kind: HomeActivity for kinds 0 to 3 and AppController otherwise; a mismatched
     * object throws ClassCastException on the first callback.
     */
    public final Object target;

    public SheetCallback(int kind, String tag, Object target) {
        super(tag);
        this.kind = kind;
        this.target = target;
    }

    /**
     * view is the sheet and v its slide offset; each kind forwards view.getTop() in pixels and v
     * to its own LiveData fields.
     */
    @Override
    public final void onSlide(View view, float v) {
        switch (kind) {
            case 0:
                HomeActivity activity = (HomeActivity) target;
                activity.mapViewModel.getPendingRequests().setValue(view.getTop());
                MapViewModel mapViewModel = activity.mapViewModel;
                // sheetOffset is created lazily with 0f so the first slide never writes to a null
                // LiveData.
                if (mapViewModel.sheetOffset == null) {
                    mapViewModel.sheetOffset = new MutableLiveData<>(0f);
                }
                mapViewModel.sheetOffset.setValue(v);
                break;
            case 1:
                HomeActivity activity1 = ((HomeActivity) target);
                activity1.mapViewModel.getProgress().setValue(view.getTop());
                activity1.mapViewModel.getHeading().setValue(v);
                break;
            case 2:
                HomeActivity activity2 = ((HomeActivity) target);
                activity2.mapViewModel.getPoiCount().setValue(view.getTop());
                activity2.mapViewModel.getCurrentZoom().setValue(v);

                // start the countdown timer
                RelativeLayout sheet = activity2.stationSheet;
                MapViewModel sharedViewModel = activity2.mapViewModel;
                AppLog.debug("f", "startCountdown");
                String.valueOf(CountdownManager.handler.getValue());
                // A new job is assigned on every slide frame, after the previous one is cancelled.
                // It is scoped to the view model, so it ends when that scope is cleared.
                if (CountdownManager.job != null) {
                    CountdownManager.job.cancel(null);
                }
                // Only the returned job is stored, replacing the cancelled one; CountdownTask
                // receives the station sheet and the shared view model.
                CountdownManager.job = com.bumptech.glide.d_2.F(ViewModelKt.getViewModelScope(sharedViewModel), null,
                        new CountdownTask(sheet, sharedViewModel, null), 3);
                break;
            case 3:
                HomeActivity activity3 = ((HomeActivity) target);
                float offset = v;

                int mapTransylvaniaSearchBoxMaxLeftMargin = activity3.getResources().getDimensionPixelSize(R.dimen.search_box_margin);
                AppLog.debug("HomeActivity", "offset = " + offset);
                // Offset is clamped at 0 because a hideable sheet reports negative offsets between
                // collapsed and hidden, which would push the 1 - offset alphas above 1.
                if (offset < 0) {
                    offset = 0;
                }
                // hide views depending on expand or collapsed state
                if (offset != 1.0f) {
                    // Below full expansion the about and shortcuts buttons fade as the sheet
                    // rises: offset 0.4 gives alpha 0.6, and at exactly 1 they leave the layout.
                    activity3.aboutButton.setVisibility(View.VISIBLE);
                    activity3.aboutButton.animate().alpha(1 - offset).setDuration(0).start();
                    activity3.shortcutsButton.setVisibility(View.VISIBLE);
                    activity3.shortcutsButton.animate().alpha(1 - offset).setDuration(0).start();
                } else {
                    activity3.aboutButton.setVisibility(View.GONE);
                    activity3.shortcutsButton.setVisibility(View.GONE);
                }
                // Above 0.75 the search input shows while the clear button stays INVISIBLE,
                // keeping its space while its alpha is driven below.
                if (offset > 0.75) {
                    activity3.searchInputLayout.setVisibility(View.VISIBLE);
                    activity3.clearButton.setVisibility(View.INVISIBLE);
                } else {
                    activity3.searchInputLayout.setVisibility(View.GONE);
                    activity3.clearButton.setVisibility(View.GONE);
                }
                // animate search box margin
                int searchMargin = (int) (mapTransylvaniaSearchBoxMaxLeftMargin * (1.0f - offset));
                int normalSearchMargin = activity3.getResources().getDimensionPixelSize(R.dimen.horizontal_half_margin);
                // With a maximum margin of 100 px and offset 0.3 the scaled margin is 70; at
                // offset 1 it is 0, so the half-margin floor takes over.
                int margin = Math.max(searchMargin, normalSearchMargin);
                Animation animation = new MarginAnimation(activity3, margin, 0);
                // A fresh zero-duration MarginAnimation is started on each slide frame, replacing
                // any running one on fromToBox.
                animation.setDuration(0);
                activity3.fromToBox.startAnimation(animation);

                // transition between the search text and the selected stop
                activity3.searchText.animate().alpha(offset).setDuration(0).start();
                // The two texts cross-fade: at offset 0.25 searchText is at alpha 0.25 and
                // staticSearchText at 0.75.
                activity3.staticSearchText.animate().alpha(1.0f - offset).setDuration(0).start();
                activity3.clearButton.animate().alpha(offset).setDuration(0).start();

                activity3.fromToBox.setAlpha(1f);
                // Only a fully expanded sheet focuses the search field and logs Search_Stations,
                // with direction where_from when the planner direction is FROM and where_to for
                // any other value, null included.
                if (offset == 1) {
                    activity3.searchText.requestFocus();

                    Bundle params = new Bundle();
                    String analyticsDirection = "";
                    if (activity3.routePlannerViewModel.getDirection().getValue() == RouteEnd.FROM) {
                        analyticsDirection = "where_from";
                    } else {
                        analyticsDirection = "where_to";
                    }
                    params.putString("direction", analyticsDirection);
                    AnalyticsManager.getInstance().logEvent("Search_Stations", params);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStateChanged(int newState, View view) {
        switch (kind) {
            case 0:
                HomeActivity activity = (HomeActivity) target;
                AppLog.debug("HomeActivity", "step state change = " + newState);
                if (newState == 1)
                    activity.stepThroughSheetBehavior.setDraggable(false);
                // States 4 and 3 both mark the route card as seen for the ratings prompt; repeated
                // reports just set the same flag again.
                if (newState == 4 || newState == 3) {
                    AppLog.debug("HomeActivity", "step by step expanded");
                    // check if we should trigger the ratings prompt
                    AppUsageInfo ratingPrompt = activity.ratingPrompt;
                    AppLog.debug(AppUsageInfo.TAG, "actionThatTriggersRatingsPromptThisSession");
                    ratingPrompt.hasSeenRouteCard = true;
                }
                MapViewModel mapViewModel = activity.mapViewModel;
                // Lazy creation starts at 5, but newState is written right after, so observers see
                // the real state.
                if (mapViewModel.sheetState == null) {
                    mapViewModel.sheetState = new MutableLiveData<>(Integer.valueOf(5));
                }
                mapViewModel.sheetState.setValue(newState);
                break;
            case 1:
                if (newState == 3) {
                    HomeActivity activity1 = ((HomeActivity) target);
                    // The swipe-up event is logged only while the navigator shows the route card,
                    // whereas the ratings flag below is set on any state 3.
                    if (activity1.navigator.isShowing("route")) {
                        AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_SwipeUp");
                    }
                }
                if (newState == 3) {
                    HomeActivity activity1 = ((HomeActivity) target);
                    AppLog.debug("HomeActivity", "route expanded");
                    // check if we should trigger the ratings prompt
                    AppUsageInfo ratingPrompt = activity1.ratingPrompt;
                    AppLog.debug(AppUsageInfo.TAG, "actionThatTriggersRatingsPromptThisSession");
                    ratingPrompt.hasSeenRouteCard = true;
                }

                final HomeActivity activity1 = ((HomeActivity) target);
                // Every state, not only 3, is written to pollIntervalSeconds for the route sheet.
                activity1.mapViewModel.getPollIntervalSeconds().setValue(newState);
                break;
            case 2:
                HomeActivity activity2 = ((HomeActivity) target);
                if (newState == 3) {
                    if (activity2.navigator.isShowing("station")) {
                        AnalyticsManager.getInstance().logEvent("CardView_StationInfo_SwipeUp");
                    }
                }
                // When ConfigSource.isEnabled reports station as off, the station sheet is forced
                // to state 5 on every state change, whatever the new state is.
                if (!ConfigSource.isEnabled(activity2.mapViewModel, "station")) {
                    activity2.stationSheetBehavior.setState(5);
                }
                if (newState == 4) {
                    activity2.stationSheet.requestFocus();
                }
                // The top position is pushed again on state changes, so poiCount is current even
                // when no further slide frame follows.
                activity2.mapViewModel.getPoiCount().setValue(view.getTop());
                activity2.mapViewModel.getZoomStep().setValue(newState);
                break;
            case 3:
                ((HomeActivity) target).mapViewModel.getClusterThreshold().setValue(newState);
                break;
            default:
                // this is the behaviour state callback for the search sheet in AppController
                if (newState == 4) {
                    AppController controller = ((AppController) target);
                    // popBackStackImmediate throws IllegalStateException once the fragment
                    // manager's state is saved. The catch then skips every step below, and
                    // dismissingSearch keeps its value.
                    try {
                        controller.fragmentManager.popBackStackImmediate();
                        AppLog.debug("f", "navigateBack popped search back stack");
                        // Both the reference and its referent are checked, so a cleared view model
                        // just skips the map type update.
                        if (controller.mapViewModelRef != null && controller.mapViewModelRef.get() != null) {
                            controller.mapViewModelRef.get().getMapType().setValue(controller.getActive());
                        }
                        AppLog.debug("f", "navigateBack popped active = " + controller.getActive());
                        BottomSheetBehaviour sheet = (BottomSheetBehaviour) controller.sheetBehavior;
                        // stop listening to the sheet
                        ArrayList callbacks = new ArrayList<>(sheet.shetListeners);
                        // Removing from a copy and assigning it back leaves the old list instance
                        // untouched for any loop still walking it; afterwards this callback gets
                        // no more events from this sheet.
                        callbacks.remove(this);
                        sheet.shetListeners = callbacks;
                        if (controller.routePlannerRef.get() != null) {
                            RoutePlannerViewModel viewModel = controller.routePlannerRef.get();
                            // check if we need to restore a 'from' or 'to' location
                            if (viewModel.lastStop != null) {
                                RouteSelection selection;
                                // store a local copy and clear lastStop in viewModel in case we navigate back again
                                ClusterRef temp = viewModel.lastStop;
                                viewModel.lastStop = null;
                                // With direction TO the saved stop goes back into selection.to;
                                // FROM or a null direction restores it as selection.from.
                                RouteEnd direction = (RouteEnd) viewModel.getDirection().getValue();
                                selection = viewModel.refreshSelection();
                                if (direction == RouteEnd.TO) {
                                    selection.to = temp;
                                } else {
                                    selection.from = temp;
                                }
                                viewModel.getSelection().setValue(selection);
                            }
                        }
                        // restore route sheet behavior and card view visibility
                        if ("route".equals(controller.getActive())) {
                            controller.restoreRouteSheet();
                        } else if ("station".equals(controller.getActive())) {
                            controller.restoreStationSheet();
                        }
                        controller.dismissingSearch = false;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Kinds 0 and 1 clear the route planner selection; kind 0 also clears the route result and
     * loading state and goes back, kind 1 hides every card through the navigator, kind 2 only goes
     * back.
     */
    @Override
    public final void onHiddenByUser() {
        switch (kind) {
            case 0:
                AppLog.debug("HomeActivity", "step thru onHiddenByUser");
                AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Closed");
                HomeActivity activity = (HomeActivity) target;
                activity.routePlannerViewModel.resetSelection();
                RoutePlannerViewModel planner = activity.routePlannerViewModel;
                planner.getRouteResult().setValue(null);
                // routeLoading is created lazily so the null write below always has a LiveData to
                // go to.
                if (planner.routeLoading == null) {
                    planner.routeLoading = new MutableLiveData<>();
                }
                planner.routeLoading.setValue(null);
                activity.handleBackPressed();
                break;
            case 1:
                AppLog.debug("HomeActivity", "route onHiddenByUser");
                AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_Closed");
                final HomeActivity activity1 = ((HomeActivity) target);
                activity1.routePlannerViewModel.resetSelection();
                activity1.navigator.hideAll();
                break;
            case 2:
                AppLog.debug("HomeActivity", "station onHiddenByUser");
                AnalyticsManager.getInstance().logEvent("CardView_StationInfo_Closed");
                HomeActivity activity2 = ((HomeActivity) target);
                activity2.handleBackPressed();
                break;
            default:
                break;
        }
    }


}
