/*
 * Feeds measured view heights into the MapViewModel whenever a view lays out again, with
 * layoutKind choosing which one. Kind 0 is the container and also sets the route and station
 * sheets' half-expanded heights, kind 1 is a panel, and any other kind is the ad banner. Heights
 * are in pixels, taken as bottom minus top, and observers of the LiveData react to the new values.
 */
package com.melvovio.isubway.app;

import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.melvovio.isubway.advertising.AdManager;
import com.mxdata.dubaimetro.Market.R;

import util.log.AppLog;
import app.map.MapViewModel;

public final class HomeLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int layoutKind;
    public final HomeActivity activity;

    public HomeLayoutChangeListener(HomeActivity activity, int layoutKind) {
        this.layoutKind = layoutKind;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.layoutKind;
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    int height = bottom - top;
                    activity.mapViewModel.getContainerHeight().setValue(height);
                    // The derived heights are recomputed only when the height changed. For
                    // example, 2000 px with a ratio of 0.45 gives 900 px, with the int cast
                    // cutting off any fraction.
                    if (height != oldBottom - oldTop) {
                        new TypedValue();
                        float routeRatio = activity.mapViewModel.getRouteSheetRatio().getValue();
                        MapViewModel mapViewModel = activity.mapViewModel;
                        // The half-expanded LiveData fields are created lazily with 0, so they may
                        // need creating before first use.
                        if (mapViewModel.routeHalfExpandedHeight == null) {
                            mapViewModel.routeHalfExpandedHeight = new MutableLiveData<>(Integer.valueOf(0));
                        }
                        MutableLiveData<Integer> routeHeight = mapViewModel.routeHalfExpandedHeight;
                        float heightF = height;
                        routeHeight.setValue((int) (routeRatio * heightF));
                        TypedValue typedValue = new TypedValue();
                        // The station ratio comes from a dimension resource read as a raw float,
                        // not from the view model.
                        activity.getResources().getValue(R.dimen.station_sheet_default_ratio, typedValue, true);
                        float stationRatio = typedValue.getFloat();
                        MapViewModel stationModel = activity.mapViewModel;
                        if (stationModel.stationHalfExpandedHeight == null) {
                            stationModel.stationHalfExpandedHeight = new MutableLiveData<>(Integer.valueOf(0));
                        }
                        stationModel.stationHalfExpandedHeight.setValue((int) (heightF * stationRatio));
                        AppLog.debug("HomeActivity", "updated station and route half expanded heights");
                    }
                    return;
                }
            case 1:
                activity.mapViewModel.getPanelHeight().setValue(bottom - top);
                return;
            default:
                {
                    int oldHeight = oldBottom - oldTop;
                    int newHeight = bottom - top;
                    // Skipped entirely once ads are removed. Otherwise the height is written only
                    // when it differs from the stored value, so observers are not notified of
                    // unchanged heights.
                    if (!AdManager.adsRemoved) {
                        MapViewModel mapViewModel = activity.mapViewModel;
                        if (mapViewModel != null && mapViewModel.getAdBannerHeight().getValue().intValue() != newHeight) {
                            AppLog.debug("HomeActivity",
                                    androidx.datastore.preferences.protobuf.a_2.j("adBanner height has changed old[",
                                    oldHeight, "] new[", newHeight, "]"));
                            activity.mapViewModel.getAdBannerHeight().setValue(newHeight);
                        }
                    }
                    return;
                }
        }
    }
}
