/*
 * Decides which onboarding tooltip balloons to show over the map and shows them. It keeps
 * per-tooltip show counts and user activity counters in the "tooltipPrefs" preferences.
 * showMapBasedTooltips first opens the preferences, then tries the map-tap, destination and origin
 * tooltips in that order and shows at most one, sometimes chained with a search tooltip. Each
 * showing raises its counter through recordTooltipShown, and the check methods read that counter
 * next time to limit repeats. The count getters read prefs directly, so initPrefs must run before
 * them.
 */
package tooltip.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;

import app.map.MapViewModel;
import app.map.RouteEnd;
import app.map.RoutePlannerViewModel;

import com.mxdata.dubaimetro.Market.R;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.HomeActivity;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonCenterAlign;

import config.ConfigSource;

import factory.LazyFactory;


import util.log.AppLog;

public final class TooltipManager {

    // when using tooltips these constants are used so they each have
    // their own counter for number of occurrances
    public static final int TOOLTIP_MAP_TAP = 1;
    /**
     * ConfigSource maps each of these ids to a preferences key (tooltipKey) and to an analytics id
     * (tooltipId).
     */
    public static final int TOOLTIP_SEARCH = 2;
    public static final int TOOLTIP_DESTINATION = 3;
    public static final int TOOLTIP_ORIGIN = 4;
    public static final int TOOLTIP_EXIT_STEP_THRU = 5;
    /**
     * StepThruTimer uses the same log tag.
     */
    public static final String TAG = "c";
    private static final String PREFS = "tooltipPrefs";
    /**
     * These user activity counters and the flag below decide when tooltips stop or repeat.
     */
    private static final String USER_DATA_MAP_TAPPED = "map_tapped_count";
    private static final String USER_DATA_MAP_VIEWED = "map_viewed_count";
    private static final String USER_DATA_SEARCH_TAPPED = "search_tapped_count";
    private static final String USER_DATA_TWO_STATIONS_SELECTED = "two_stations_selected";
    public static TooltipManager instance;
    public SharedPreferences prefs;

    public StepThruTimer stepThruTimer;

    public TooltipManager() {

    }

    /**
     * Reads colorAccent and colorOnPrimary from the context's theme to use as the balloon's
     * background and text colors. It converts durationSecs to milliseconds for auto-dismiss, so 6
     * becomes 6000.
     */
    public static Balloon.Builder createBalloonBuilder(LifecycleOwner lifecycleOwner, Context context, int stringResourceId, int durationSecs) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
        int colorAccent = typedValue.data;
        typedValue = new TypedValue();
        theme = context.getTheme();
        theme.resolveAttribute(com.mxdata.dubaimetro.Market.R.attr.colorOnPrimary, typedValue, true);
        int onPrimaryColor = typedValue.data;

        Balloon.Builder builder = new Balloon.Builder(context);

        builder.setWidth(Integer.MIN_VALUE);
        builder.setHeight(Integer.MIN_VALUE);
        builder.setText(context.getString(stringResourceId));
        builder.setTextColor(onPrimaryColor);
        builder.setArrowSize(10);
        builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
        builder.setArrowPosition(0.5F);
        builder.setPaddingLeft(8);
        builder.setPaddingTop(8);
        builder.setPaddingRight(8);
        builder.setPaddingBottom(8);
        builder.setCornerRadius(8f);
        builder.setBackgroundColor(colorAccent);
        builder.setBalloonAnimation(BalloonAnimation.OVERSHOOT);
        builder.setLifecycleOwner(lifecycleOwner);
        // The balloon dismisses itself when its lifecycle owner pauses.
        builder.setDismissWhenLifecycleOnPause(true);
        // auto dismiss duration
        builder.setAutoDismissDuration(durationSecs * 1000L);

        return builder;
    }

    public static TooltipManager getInstance() {
        if (instance == null) {
            instance = new TooltipManager();
        }
        return instance;
    }

    /**
     * Returns false once two stations have been tapped, and true if the tooltip was never shown.
     * After one showing it returns true only when the map-view count is exactly 5, so 5 views
     * gives true and 6 gives false. After two or more showings it returns false.
     */
    public boolean shouldShowDestinationTooltip() {
        if (hasUserTappedTwoStations()) {
        } else if (getTooltipCount(TOOLTIP_DESTINATION) == 1) {
            if (getUserMapViewCount() == 5) {
                return true;
            }
        } else if (!hasUserSeenTooltip(TOOLTIP_DESTINATION)) {
            return true;
        }
        return false;
    }

    /**
     * Stops once the map has been tapped or after two showings. The first showing is always
     * allowed, and the second needs at least 5 map views: a count of 1 with 7 views gives true.
     */
    public boolean canShowMapTapTooltip() {
        AppLog.debug(TAG, "getUserMapTapCount = " + prefs.getInt(USER_DATA_MAP_TAPPED, 0));

        if (prefs.getInt(USER_DATA_MAP_TAPPED, 0) > 0) {
            return false;
        } else if (getTooltipCount(TOOLTIP_MAP_TAP) >= 2) {
            return false;
        } else if (getTooltipCount(TOOLTIP_MAP_TAP) == 0) {
            return true;
        } else if (getTooltipCount(TOOLTIP_MAP_TAP) < 2 && getUserMapViewCount() >= 5) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same rule as the destination check, applied to the origin counter.
     */
    public boolean canShowOriginTooltip() {
        if (hasUserTappedTwoStations()) {
        } else if (getTooltipCount(TOOLTIP_ORIGIN) == 1) {
            if (getUserMapViewCount() == 5)
                return true;
        } else if (!hasUserSeenTooltip(TOOLTIP_ORIGIN)) {
            return true;
        }
        return false;
    }

    public void showMapBasedTooltips(HomeActivity activity, View stationDetailsCard, CardView searchCard, MapViewModel mapViewModel, RoutePlannerViewModel viewModel) {
        AppLog.debug(TAG, "checkToShowMapBasedTooltip");

        // This must run before the checks below, which read prefs directly.
        initPrefs(stationDetailsCard.getContext());

        AppLog.debug(TAG, "checkToShowMapBasedTooltip canShowMapTapTooltip [" + canShowMapTapTooltip() + "]");

        // The map-tap tooltip is shown only when neither the station nor the route panel is
        // showing, and it ends the search.
        if (canShowMapTapTooltip() && !ConfigSource.isShowing(mapViewModel, "station") && !ConfigSource.isShowing(mapViewModel, "route")) {
            // show the map tap tooltip
            AppLog.debug(TAG, "checkToShowMapBasedTooltip show map tap");
            showMapBasedTooltip(activity, TOOLTIP_MAP_TAP, stationDetailsCard, searchCard, com.mxdata.dubaimetro.Market.R.string.tooltip_map_tap);
            return;
        }

        AppLog.debug(TAG, "checkToShowMapBasedTooltip canShowDestinationTooltip [" + shouldShowDestinationTooltip() + "]");

        if (shouldShowDestinationTooltip() && ConfigSource.isShowing(mapViewModel, "station")) {
            AppLog.debug(TAG, "checkToShowMapBasedTooltip station info active");
            // If the direction is not TO, control falls through to the origin check.
            if (viewModel.getDirection().getValue() == RouteEnd.TO) {
                AppLog.debug(TAG, "checkToShowMapBasedTooltip show destination");
                showMapBasedTooltip(activity, TOOLTIP_DESTINATION, stationDetailsCard, searchCard, com.mxdata.dubaimetro.Market.R.string.tooltip_destination);
                return;
            }
        }

        AppLog.debug(TAG, "checkToShowMapBasedTooltip canShowOriginTooltip [" + canShowOriginTooltip() + "]");

        if (canShowOriginTooltip() && ConfigSource.isShowing(mapViewModel, "station")) {
            AppLog.debug(TAG, "checkToShowMapBasedTooltip station info active");
            if (viewModel.getDirection().getValue() == RouteEnd.FROM) {
                AppLog.debug(TAG, "checkToShowMapBasedTooltip show origin");
                showMapBasedTooltip(activity, TOOLTIP_ORIGIN, stationDetailsCard, searchCard, com.mxdata.dubaimetro.Market.R.string.tooltip_origin);
            }
        }
    }

    /**
     * The same map-based tooltips, under the name the home screen's deferred task calls them by.
     */
    public void showCitySwitchTooltipIfNeeded(HomeActivity activity, View stationDetailsCard, CardView searchCard, MapViewModel mapViewModel, RoutePlannerViewModel viewModel) {
        // Delegates directly, so both entry points behave the same.
        showMapBasedTooltips(activity, stationDetailsCard, searchCard, mapViewModel, viewModel);
    }

    /**
     * Returns 0 for a tooltip that has never been recorded.
     */
    public int getTooltipCount(int key) {
        AppLog.debug(TAG, "getTooltipCount [" + ConfigSource.tooltipKey(key) + "] = " + prefs.getInt(ConfigSource.tooltipKey(key), 0));
        return prefs.getInt(ConfigSource.tooltipKey(key), 0);
    }

    public int getUserMapViewCount() {
        AppLog.debug(TAG, "getUserMapViewCount = " + prefs.getInt(USER_DATA_MAP_VIEWED, 0));
        return prefs.getInt(USER_DATA_MAP_VIEWED, 0);
    }

    public boolean hasUserSeenTooltip(int key) {
        AppLog.debug(TAG, "hasUserSeenTooltip [" + ConfigSource.tooltipKey(key) + "] = " + prefs.getInt(ConfigSource.tooltipKey(key), 0));
        return prefs.getInt(ConfigSource.tooltipKey(key), 0) > 0;
    }

    public boolean hasUserTappedTwoStations() {
        AppLog.debug(TAG, "hasUserTappedTwoStations = " + prefs.getBoolean(USER_DATA_TWO_STATIONS_SELECTED, false));
        return prefs.getBoolean(USER_DATA_TWO_STATIONS_SELECTED, false);
    }

    /**
     * Only the first non-null context opens the preferences, and later calls keep that instance.
     */
    public void initPrefs(Context context) {
        if (context != null && prefs == null)
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void showMapBasedTooltip(HomeActivity activity, int key, View stationDetailsCard, CardView searchCard, int stringResourceId) {
        AppLog.debug(TAG, "showMapBasedTooltip");
        // The map balloon dismisses itself after 6 seconds and has no arrow.
        Balloon.Builder builder = createBalloonBuilder(activity, stationDetailsCard.getContext(), stringResourceId, 6);

        builder.setIsVisibleArrow(false);
        builder.setWidthRatio(0.5F);

        Balloon mapTapTooltip = builder.build();

        AppLog.debug(TAG, "getUserTappedSearchCount = " + prefs.getInt(USER_DATA_SEARCH_TAPPED, 0));

        // The search tooltip is chained only if search was never tapped and it has been shown
        // fewer than 2 times. It must also be either unshown, or shown once with the map-tap
        // tooltip shown exactly twice. For example, search 1 and map-tap 2 chains it, while search
        // 1 and map-tap 1 does not.
        if (!(prefs.getInt(USER_DATA_SEARCH_TAPPED, 0) > 0 ||
                getTooltipCount(TOOLTIP_SEARCH) >= 2 ||
                (getTooltipCount(TOOLTIP_SEARCH) != 0 && (getTooltipCount(TOOLTIP_MAP_TAP) != 2 || getTooltipCount(TOOLTIP_SEARCH) != 1)))) {
            AppLog.debug(TAG, "search can be shown");

            // we can show search after the map-based tooltip is dismissed
            Balloon.Builder searchBuilder = createBalloonBuilder(activity, searchCard.getContext(), com.mxdata.dubaimetro.Market.R.string.tooltip_search, 6);

            // record the search tooltip when it is dismissed
            searchBuilder.setOnBalloonDismissListener(new TooltipDismissListener(this));
            Balloon searchTooltip = searchBuilder.build();

            mapTapTooltip.relayShowAlignBottom(searchTooltip, searchCard, 0, 0);
        }

        // show the tooltip
        BalloonCenterAlign position = BalloonCenterAlign.TOP;

        // middle of the element
        int subXOff = LazyFactory.round((float) stationDetailsCard.getMeasuredWidth() * 0.5F);
        int subYOff = LazyFactory.round(stationDetailsCard.getMeasuredHeight() * 0.5F);

        // half of the tooltip size
        int offXOff = LazyFactory.round(mapTapTooltip.getMeasuredWidth() * 0.5F);
        int offYOff = LazyFactory.round(mapTapTooltip.getMeasuredHeight() * 0.5F);


        // Posting delays the show until the view's queued UI work has run, and the balloon is
        // centred on the card and aligned to its top.
        stationDetailsCard.post(() -> mapTapTooltip.showAtCenter(stationDetailsCard, 0, 0, position));

        // save user seen this tooltip so we will not show again.
        recordTooltipShown(key);
    }

    /**
     * The count is saved only if prefs were initialised, but the analytics event, such as
     * "Tooltips_<id>_Shown", is always logged.
     */
    public void recordTooltipShown(int key) {
        if (prefs != null)
            prefs.edit().putInt(ConfigSource.tooltipKey(key), prefs.getInt(ConfigSource.tooltipKey(key), 0) + 1).apply();
        AnalyticsManager.getInstance().logEvent("Tooltips_[ID]_Shown".replace("[ID]", "" + ConfigSource.tooltipId(key)));
    }
}
