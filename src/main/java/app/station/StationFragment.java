/*
 * Shows the bottom-sheet card for the station picked on the map: its name, an optional nearest-POI
 * row, a shortcut button and a row of line badges grouped by transport mode, plus departure views
 * that start hidden. onCreateView binds the views, gets activity-scoped map, route-planner and
 * shortcut view models and a fragment-scoped selection holder, registers observers, then calls
 * refreshStationInfo. refreshStationInfo finds the selected station in the route planner's map
 * data and selection, fills the card, rebuilds the badges and ends by publishing a peek height.
 * Height work runs showPanels, then updateStationPanelHeight, then updatePeekHeight, while
 * publishPeekHeight writes the sheet's peek height into the map view model. Most size updates take
 * effect only once the views have been measured.
 */
package app.station;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.perf.metrics.Trace;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.AppController;
import com.melvovio.isubway.view.LineView;
import com.melvovio.view.BottomSheetBehaviour;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;

import app.core.GlobalLayoutListener;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;
import app.shortcuts.ShortcutViewModel;
import app.util.AndroidUtils;
import util.log.AppLog;
import transit.routing.MapIndex;
import transit.routing.Service;
import cluster.ClusterGroupStore;
import model.ClusterRef;
import cluster.ModeHeaderFactory;
import cluster.ServiceMode;
import container.AppContainer;
import config.ConfigSource;
import perf.PerfTracer;

public class StationFragment extends Fragment {

    public static final int NO_FLAG = 0;
    /**
     * Created with the fragment and cancelled in onDestroy; a cancelled java.util.Timer cannot
     * schedule further tasks, so it is not reusable after that point.
     */
    public final Timer refreshTimer = new Timer();
    public View routeSchematicFade;
    public AdDebugController departuresAdapter;
    public LinearLayout stationPanel;
    public TextView selectedStationName;
    public TextView refreshButtonHint;
    public TextView departuresHint;
    public LinearLayout nearestPoiLayout;
    public TextView nearestToText;
    public int retryCount = 5;
    public RelativeLayout tryAgainButton;
    public ImageView tryAgainImage;
    public ShimmerFrameLayout departuresShimmer;
    public ImageView refreshButtonImage;
    public LinearLayout linePanel;
    public RecyclerView departuresRecycler;
    public ShortcutViewModel shortcutManager;
    /**
     * Fragment-scoped holder for the chosen station and POI, obtained with ViewModelProvider(this)
     * in onCreateView, unlike the activity-scoped map, route and shortcut view models.
     */
    public SelectionViewModel selection;
    public RelativeLayout peekPanel;
    public RelativeLayout infoContent;
    public Button addShortcutButton;
    public RoutePlannerViewModel routeViewModel;
    public RelativeLayout refreshButton;
    public LineGroupRenderer lineRenderer;
    public MapViewModel mainViewModel;
    /**
     * One observer instance kept in a field so refreshStationInfo can remove it before registering
     * it again, which keeps it attached at most once.
     */
    public final StationObserver routeObserver = new StationObserver(this, 3);

    /**
     * Spins the image one full turn per second, forever, with a constant speed; the pivot uses the
     * view's current size, so an unmeasured view (width and height 0) turns about its top-left
     * corner.
     */
    public static void spinImage(final ImageView imageView) {
        //Rotate the image
        final RotateAnimation rotate = new RotateAnimation(0, 360, imageView.getWidth() / 2, imageView.getHeight() / 2);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        //Add the animation to the image
        imageView.startAnimation(rotate);
    }

    /**
     * Sizes the peek panel to the collapsed card and derives the marker alpha from it. It returns
     * early when detached and changes nothing until the tap count is positive and the station name
     * has been measured, so calls made before layout leave the views as they are.
     */
    public final void updatePeekHeight() {
        if (getContext() == null) {
            return;
        }
        int peekHeight = 0;
        peekHeight += selectedStationName.getHeight();
        peekHeight += departuresHint.getHeight();
        peekHeight += stationPanel.getHeight();
        // Example: name 60 px, hint 40 px, station panel 200 px and a 16 px vertical margin give
        // 316; at density 2 the 4 dp and 8 dp extras add 8 and 16, so 340 px before any POI row.
        float scaledPeekHeight = getResources().getDimensionPixelSize(R.dimen.vertical_margin) + peekHeight;
        scaledPeekHeight += AndroidUtils.scaleByDensity(4.0f);
        scaledPeekHeight += AndroidUtils.scaleByDensity(8.0f);
        peekHeight = (int) scaledPeekHeight;
        // The nearest-POI row only counts while a POI is selected, matching refreshStationInfo,
        // which shows that row only in that case.
        if (selection.selectedPoi != null) {
            peekHeight += nearestPoiLayout.getHeight();
        }
        final Integer selectedTab = mainViewModel.getTapCount().getValue();
        if (selectedTab > 0) {
            if (peekHeight > 0) {
                if (selectedStationName.getHeight() > 0) {
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) peekPanel.getLayoutParams();
                    layoutParams.height = peekHeight;
                    peekPanel.setLayoutParams(layoutParams);
                    // Marker alpha is the peek height divided by the tap count: a 340 px peek with
                    // a tap count of 680 gives 0.5. It is written only when positive and when the
                    // zoom step is not 6.
                    final float selectedTabFloat = (float) peekHeight / (float) selectedTab;
                    if (selectedTabFloat > 0 && mainViewModel.getZoomStep().getValue() != 6) {
                        mainViewModel.getMarkerAlpha().setValue(selectedTabFloat);
                    }
                }
            }
        }
    }

    /**
     * Sets the station panel to 24 dp plus the shortcut button height plus the line panel height,
     * then recomputes the peek height, since the peek includes this panel.
     */
    public final void updateStationPanelHeight() {
        ensureStationData();
        int panelHeight = 0;
        panelHeight += (int) AndroidUtils.scaleByDensity(24.0f);
        // An unmeasured button (height 0) counts as 48 dp, so at density 2 the panel starts at 48
        // + 96 = 144 px before the line panel is added.
        panelHeight = addShortcutButton.getHeight() == 0 ? (int) (AndroidUtils.scaleByDensity(48.0f) + panelHeight) : panelHeight + addShortcutButton.getHeight();
        panelHeight += linePanel.getHeight();
        if (panelHeight > 0) {
            // The sum is always positive because of the 24 dp base, so the name-height test is
            // what holds off resizing until layout has run.
            if (selectedStationName.getHeight() > 0) {
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stationPanel.getLayoutParams();
                layoutParams.height = panelHeight;
                stationPanel.setLayoutParams(layoutParams);
                updatePeekHeight();
            }
        }
    }

    /**
     * Follows the bottom-sheet drag, where offset 0 is collapsed and 1 is expanded; with no
     * station selected it does nothing.
     */
    public final void onSheetSlide(final float slideOffset) {
        if (selection.selectedStation == null) {
            return;
        }
        // Offsets outside 0..1 skip the scaling and margin work but still reach the
        // panel-visibility step below.
        if (slideOffset >= 0.0f && slideOffset <= 1.0f) {
            // Scale the text size between 0.8 (0%) and 1.0 (100%)
            final float newSizeFraction = (0.2f * slideOffset) + 0.8f;
            // At offset 0.5 the scale is 0.2 × 0.5 + 0.8 = 0.9.
            selectedStationName.setScaleX(newSizeFraction);
            selectedStationName.setScaleY(newSizeFraction);

            // Text alignment to start
            selectedStationName.setPivotX(0);
            // If RTL text alignment to end
            if (AndroidUtils.isRtl()) {
                selectedStationName.setPivotX(selectedStationName.getWidth());
            }
            // Raise the container up
            final int height = departuresHint.getHeight();
            // The content moves up by the hint height times the offset: a 40 px hint at offset 0.5
            // gives a top margin of -20 px.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoContent.getLayoutParams();
            layoutParams.setMargins(0, (int) -(height * slideOffset), 0, 0);
            final MapIndex mapIndex = routeViewModel.getMapData2().getValue();
        }
        // When the zoom step is not 1, every slide event shows the panels; both branches call
        // showPanels, and the lower one also makes the line panel visible first.
        if (mainViewModel.getZoomStep().getValue() != 1) {
            if (slideOffset >= 0.75) {
                ensureStationData();
                showPanels();
            } else {
                linePanel.setVisibility(View.VISIBLE);
                showPanels();
            }
        }
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View fragmentStation = inflater.inflate(R.layout.fragment_station, container, false);
        AppLog.debug("h", "onCreateView");

        // These three are scoped to the activity, so their state outlives this fragment and is
        // shared with other fragments of the same activity.
        mainViewModel = new ViewModelProvider(getActivity()).get(MapViewModel.class);
        routeViewModel = new ViewModelProvider(getActivity()).get(RoutePlannerViewModel.class);
        shortcutManager = new ViewModelProvider(getActivity()).get(ShortcutViewModel.class);
        selection = new ViewModelProvider(this).get(SelectionViewModel.class);
        lineRenderer = new LineGroupRenderer();

        selectedStationName = fragmentStation.findViewById(R.id.selected_station_name);
        departuresShimmer = fragmentStation.findViewById(R.id.departure_shimmer_view_container);
        stationPanel = fragmentStation.findViewById(R.id.station_panel_layout);

        departuresHint = fragmentStation.findViewById(R.id.station_info_departures_hint);
        // The four click listeners share one class and differ only by the index passed as the
        // second argument.
        departuresHint.setOnClickListener(new StationClickListener(this, 0));

        refreshButtonImage = fragmentStation.findViewById(R.id.departure_refresh_button_image);
        refreshButtonHint = fragmentStation.findViewById(R.id.departure_refresh_button_hint);
        refreshButton = fragmentStation.findViewById(R.id.departure_refresh_button);
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new StationClickListener(this, 1));

        final BottomSheetBehaviour sheetBehaviour = (BottomSheetBehaviour) ((AppController) AppContainer.instance.controller).sheetBehaviour;
        sheetBehaviour.isNestedScrollable = true;

        departuresAdapter = new AdDebugController(getContext(), routeViewModel, getActivity());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        departuresRecycler = fragmentStation.findViewById(R.id.departures_recycler_view);
        departuresRecycler.setLayoutManager(layoutManager);
        departuresRecycler.setAdapter(departuresAdapter);
        departuresRecycler.setNestedScrollingEnabled(true);

        final DepartureDivider dividerItemDecoration = new DepartureDivider(this, departuresRecycler.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.hidden_divider));
        departuresRecycler.addItemDecoration(dividerItemDecoration);

        routeSchematicFade = fragmentStation.findViewById(R.id.route_schematic_fade);

        nearestPoiLayout = fragmentStation.findViewById(R.id.nearest_poi_layout);
        final TextView nearestPoiImage = fragmentStation.findViewById(R.id.station_nearest_poi_image);
        nearestToText = fragmentStation.findViewById(R.id.selected_station_nearest_to);

        linePanel = fragmentStation.findViewById(R.id.station_line_panel);
        infoContent = fragmentStation.findViewById(R.id.station_info_content);
        peekPanel = fragmentStation.findViewById(R.id.station_peek_panel);

        // Observers are tied to getViewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked up if the view is recreated while the fragment lives on.
        mainViewModel.getCurrentZoom().observe(getViewLifecycleOwner(), new StationObserver(this, 0));

        final MapIndex mapIndex = routeViewModel.getMapData2().getValue();
        // All departure views start hidden, like the refresh button above; the shortcut button,
        // hidden further down, is shown later by showPanels.
        departuresShimmer.setVisibility(View.GONE);
        departuresRecycler.setVisibility(View.GONE);
        routeSchematicFade.setVisibility(View.GONE);
        departuresHint.setVisibility(View.GONE);

        final RelativeLayout departureError = fragmentStation.findViewById(R.id.departure_error_layout);
        final ImageView departureErrorImage = fragmentStation.findViewById(R.id.departure_error_image);
        final TextView departureErrorTitle = fragmentStation.findViewById(R.id.departure_error_title);
        final TextView departureErrorMessage = fragmentStation.findViewById(R.id.departure_error_message);
        tryAgainButton = fragmentStation.findViewById(R.id.departures_try_again_button);
        final TextView tryAgainText = fragmentStation.findViewById(R.id.departures_try_again_text);
        tryAgainImage = fragmentStation.findViewById(R.id.departures_try_again_image);
        tryAgainButton.setOnClickListener(new StationClickListener(this, 2));

        shortcutManager.shortcuts(getContext()).observe(getViewLifecycleOwner(), new StationObserver(this, 1));

        addShortcutButton = fragmentStation.findViewById(R.id.station_add_shorcut);
        addShortcutButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_add_shortcut_tint), null, null, null);
        addShortcutButton.setVisibility(View.GONE);
        addShortcutButton.setOnClickListener(new StationClickListener(this, 3));

        final MapIndex mapIndex2 = routeViewModel.getMapData2().getValue();
        // Fills the card now if map data is already loaded; otherwise refreshStationInfo registers
        // routeObserver and returns.
        refreshStationInfo();

        mainViewModel.getZoomStep().observe(getViewLifecycleOwner(), new StationObserver(this, 2));

        // Before the first layout the name height is 0, so this call publishes nothing; onResume
        // and refreshStationInfo call it again later.
        publishPeekHeight();

        final ViewTreeObserver vto = fragmentStation.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this, fragmentStation, 4));

        return fragmentStation;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The map type must be known and the station config active before the peek height is
        // published again and the card view is logged.
        if (mainViewModel == null || mainViewModel.getMapType().getValue() == null) {
            return;
        }
        AppLog.debug("h", "onResume active[" + mainViewModel.getMapType().getValue() + "]");
        if (!ConfigSource.isActive(mainViewModel, "station")) {
            return;
        }
        publishPeekHeight();
        // The analytics step needs both view models, which stay null until onCreateView has run.
        if (shortcutManager == null || selection == null) {
            return;
        }
        // The event carries the station id when there is one and, for a POI selection, whether
        // that POI is a shortcut plus a POI marker; keys with missing values are left out.
        final Bundle analyticsBundle = new Bundle();
        if (selection.selectedStation != null) {
            if (selection.selectedStation.id != null) {
                analyticsBundle.putString("identifier", selection.selectedStation.id);
            }
        }
        if (selection.selectedPoi != null) {
            if (getContext() != null) {
                analyticsBundle.putBoolean("is_shortcut", shortcutManager.hasShortcut(getContext(), selection.selectedPoi.getId()));
                analyticsBundle.putString("meta", "POI");
            }
        }
        AnalyticsManager.getInstance().logEvent("CardView_StationInfo", analyticsBundle);
    }

    /**
     * Shows the shortcut badge beside the station name only when a context, the shortcut manager
     * and a station all exist and that station id is saved as a shortcut; otherwise it clears the
     * drawables and padding.
     */
    public final void updateShortcutIcon() {
        if (getContext() != null && shortcutManager != null && selection.selectedStation != null
                && shortcutManager.hasShortcut(getContext(), selection.selectedStation.id)) {
            // In RTL the badge goes in the right-hand slot, so it stays on the side where the text
            // starts.
            if (AndroidUtils.isRtl()) {
                selectedStationName.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getDrawable(R.drawable.card_shortcut), null);
            } else {
                selectedStationName.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.card_shortcut), null, null, null);
            }
            selectedStationName.setCompoundDrawablePadding((int) AndroidUtils.scaleByDensity(8.0f));
        } else {
            selectedStationName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // This expression is 0 for any density, so the padding is simply removed.
            selectedStationName.setCompoundDrawablePadding((int) (0.0f / (Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f)));
        }
        // Makes the name view re-measure with its new drawable; its height feeds both peek
        // calculations.
        selectedStationName.requestLayout();
    }

    /**
     * Finds which station the card shows and rebuilds the card. Order matters: map data must exist
     * first; a full route (both ends named) while station config is active leaves the card
     * unchanged; no ends at all dismisses the card.
     */
    public final void refreshStationInfo() {
        if (getContext() == null) {
            return;
        }

        // Removing first keeps routeObserver attached at most once; it is added again only while
        // map data is still null.
        routeViewModel.getMapData2().removeObserver(routeObserver);
        if (routeViewModel.getMapData2().getValue() == null) {
            routeViewModel.getMapData2().observe(getViewLifecycleOwner(), routeObserver);
            return;
        }

        if (routeViewModel.getFromStationName() != null && routeViewModel.getToStationName() != null && ConfigSource.isActive(mainViewModel, "station")) {
            AppLog.debug("h", "we're showing a route so no need to update");
            return;
        }
        // With neither end named there is nothing to show, so the card is dismissed and the map
        // shown when station config is active or the map type is unknown.
        if (routeViewModel.getFromStationName() == null && routeViewModel.getToStationName() == null) {
            AppLog.error("h", "NO STATION INFO");
            if (ConfigSource.isActive(mainViewModel, "station") || mainViewModel.getMapType().getValue() == null) {
                ((AppController) AppContainer.instance.controller).dismissStation();
                ((AppController) AppContainer.instance.controller).showMap();
            }
            return;
        }
        final ClusterRef selected;
        // If only the to-name is set, the selection's to cluster is used; every other case that
        // reaches here, including both names set while station config is inactive, uses the from
        // cluster.
        if (routeViewModel.getFromStationName() == null) {
            AppLog.debug("h", "is a to station");
            selected = routeViewModel.getSelection().getValue().to;
        } else {
            AppLog.debug("h", "is a from station");
            selected = routeViewModel.getSelection().getValue().from;
        }
        AppLog.debug("h", "selected " + selected);
        AppLog.debugRecorded("h", "selected " + selected);
        if (selected == null) {
            ((AppController) AppContainer.instance.controller).dismissStation();
            return;
        }
        final MapIndex mapIndex = routeViewModel.getMapData2().getValue();
        selection.selectedStation = mapIndex.findStation(selected.id);
        // The POI live data is created on first use and set to null whenever it holds a value, so
        // no earlier POI value survives a new selection.
        if (selection.poiLiveData == null) {
            selection.poiLiveData = new MutableLiveData<>();
        }
        if (selection.poiLiveData.getValue() != null) {
            if (selection.poiLiveData == null) {
                selection.poiLiveData = new MutableLiveData<>();
            }
            selection.poiLiveData.setValue(null);
        }
        // The cluster's item, if any, becomes the selected POI; a plain station cluster clears it.
        if (selected.item != null) {
            selection.selectedPoi = selected.item;
        } else {
            selection.selectedPoi = null;
        }
        // A failed station lookup stops here, after the POI state has been reset but before the
        // card is shown or any view is changed.
        if (selection.selectedStation == null) {
            return;
        }
        ((AppController) AppContainer.instance.controller).showStation();
        selectedStationName.setText(selection.selectedStation.getName());
        // Single-word names are kept to one line; names with a space may wrap to three.
        if (!selection.selectedStation.getName().contains(" ")) {
            selectedStationName.setMaxLines(1);
        } else {
            selectedStationName.setMaxLines(3);
        }
        updateShortcutIcon();
        showPanels();
        // check if selected station has a nearby poi
        if (selection.selectedPoi != null) {
            AppLog.debug("h", "selected station has a poi - ".concat(selection.selectedPoi.getName()));
            // show what POI we selected
            final String poiName = selection.selectedPoi.getName();
            // The POI name is made bold at its first occurrence in the formatted string.
            final String messageTemplate = getString(R.string.nearest_station_to, poiName);
            final int spanPoiNameIndex = messageTemplate.indexOf(poiName);
            final int spanPoiNameLength = poiName.length();
            final SpannableStringBuilder nearestText = new SpannableStringBuilder(messageTemplate);
            nearestText.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    spanPoiNameIndex, spanPoiNameIndex + spanPoiNameLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            nearestToText.setText(nearestText);
            nearestPoiLayout.setVisibility(View.VISIBLE);
        } else {
            nearestToText.setText("");
            nearestPoiLayout.setVisibility(View.GONE);
        }

        // build one rounded group per transport mode with a line badge for each of its services
        final Context context = getContext();
        // The trace is stopped on both branches.
        final Trace trace = PerfTracer.startTrace("generateStationLines");
        if (context == null) {
            trace.stop();
        } else {
            // Existing badge groups are removed first, so repeated calls rebuild the panel instead
            // of appending to it.
            linePanel.removeAllViews();
            final int[] lineIndices = selection.selectedStation.outLinks;
            final MapIndex lineIndex = routeViewModel.getMapData2().getValue();
            if (lineIndex != null) {
                if (ClusterGroupStore.instance == null) {
                    ClusterGroupStore.instance = new ClusterGroupStore();
                }
                AppLog.debug("j", "showLines Create groupings the offline way");
                // group the services by mode, skipping walking links and duplicate service codes
                final HashMap<String, ArrayList<Service>> servicesByMode = new HashMap<>();
                if (lineIndices != null) {
                    for (final int lineNumber : lineIndices) {
                        // Each outgoing link refers to a service by index; a service without a
                        // mode in its JSON counts as METRO.
                        final int serviceIndex = lineIndex.links[lineNumber].service;
                        AppLog.debug("j", "showLines service index = " + serviceIndex);
                        final Service service = lineIndex.services[serviceIndex];
                        final String mode = service.json.optString("mode", "METRO");
                        AppLog.debug("j", "showLines service mode = " + mode);
                        // Walking links are skipped, and within one mode a service whose code is
                        // already listed is dropped, so links to codes R, R, G in METRO give [R,
                        // G].
                        if (!service.isWalking()) {
                            if (!servicesByMode.containsKey(mode)) {
                                final ArrayList<Service> services = new ArrayList<>();
                                services.add(service);
                                servicesByMode.put(mode, services);
                                AppLog.debug("j", "showLines added new mode to service list");
                            } else {
                                final ArrayList<Service> services = servicesByMode.get(mode);
                                boolean duplicate = false;
                                for (final Service existing : services) {
                                    if (existing.getCode().equals(service.getCode())) {
                                        AppLog.debug("j", "showLines service duplicate found in mode");
                                        duplicate = true;
                                    }
                                }
                                if (!duplicate) {
                                    services.add(service);
                                    AppLog.debug("j", "showLines added service to existing mode");
                                }
                            }
                        } else {
                            AppLog.debug("j", "showLines walking service, ignore");
                        }
                    }
                }
                AppLog.debug("j", "showLines number of modes [" + servicesByMode.size() + "]");
                // Services inside each mode are ordered by their sort key, so badge order does not
                // depend on link order.
                for (final ArrayList<Service> services : servicesByMode.values()) {
                    services.sort(Comparator.comparing(Service::getSortKey));
                }
                final ArrayList<ServiceMode> serviceModes = new ArrayList<>();
                // HashMap key order is unspecified, so the mode groups are sorted right after this
                // loop.
                for (final String mode : servicesByMode.keySet()) {
                    serviceModes.add(new ServiceMode(mode, servicesByMode.get(mode)));
                }
                serviceModes.sort(new com.applovin.exoplayer2.g.f.e_2(15));
                for (final ServiceMode serviceMode : serviceModes) {
                    final ArrayList<String> serviceCodes = new ArrayList<>();
                    for (final Service service : (ArrayList<Service>) serviceMode.services) {
                        serviceCodes.add(service.getCode());
                    }
                    // Each mode list holds at least one service, because a list is only created
                    // together with its first service.
                    if (serviceCodes.size() > 0) {
                        final String mode = serviceMode.mode;
                        AppLog.debug("j", "addClusterGroup mode [" + mode + "] services size [" + serviceCodes.size() + "]");
                        // This multiplies by the density ratio, so the margin grows on denser
                        // screens: at 320 dpi the ratio is 2 and the margin is 16 px.
                        final int lineMargin = (int) (8.0f * (Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f));
                        final LinearLayout clusterGroup = new LinearLayout(context);
                        clusterGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        clusterGroup.setOrientation(LinearLayout.HORIZONTAL);
                        final ViewGroup.MarginLayoutParams groupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        groupParams.setMargins(0, 0,
                                (int) context.getResources().getDimension(R.dimen.horizontal_half_margin), 0);
                        clusterGroup.setLayoutParams(groupParams);
                        final LinearLayout modeHeader = ModeHeaderFactory.createHeader(context, mode);
                        clusterGroup.setBackground(context.getDrawable(R.drawable.line_group_rounded_background));
                        // This padding is in raw pixels, unlike the density-scaled margins.
                        clusterGroup.setPadding(24, 24, 24, 24);
                        clusterGroup.addView(modeHeader);
                        // zOrder starts at 1 and drops by one per badge (1, 0, -1, ...), so each
                        // badge is drawn above the next; its value of 1 also marks the first
                        // badge.
                        int zOrder = 1;
                        for (int codeIndex = 0; codeIndex < serviceCodes.size(); codeIndex++) {
                            final String serviceCode = serviceCodes.get(codeIndex);
                            AppLog.debug("j", "addClusterGroup service code [" + codeIndex + "] is " + serviceCode);
                            // Each code is looked up again in the current map data to get the
                            // Service object for its badge.
                            final Service service = routeViewModel.getMapData2().getValue().findService(serviceCode);
                            final LineView lineView = new LineView(context);
                            lineView.setRadiusPixels(AndroidUtils.scaleByDensity(18.0f));
                            // An icon is attached only when the route engine is ready and returns
                            // one; otherwise the badge gets only setService.
                            if (routeViewModel.getRouteEngine().isReady()) {
                                final String iconData = routeViewModel.getRouteEngine().iconFor(service.id, service.getCode());
                                if (iconData != null) {
                                    lineView.setIconData(iconData);
                                }
                            }
                            lineView.setService(service);
                            final ViewGroup.MarginLayoutParams lineParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lineView.setFocusable(true);
                            lineView.setZ(zOrder);
                            // A lone badge gets margins on both sides; in a group every badge gets
                            // an end margin and only the first also a start margin, so with
                            // lineMargin 16 px three badges sit 16 px apart with 16 px at each
                            // end.
                            if (serviceCodes.size() == 1) {
                                lineParams.setMarginStart(lineMargin);
                                lineParams.setMarginEnd(lineMargin);
                            } else {
                                if (codeIndex != serviceCodes.size() - 1) {
                                    lineParams.setMarginEnd(lineMargin);
                                } else {
                                    lineParams.setMarginEnd(lineMargin);
                                }
                                if (zOrder == 1) {
                                    lineParams.setMarginStart(lineMargin);
                                }
                            }
                            lineView.setLayoutParams(lineParams);
                            clusterGroup.addView(lineView);
                            zOrder--;
                        }
                        linePanel.addView(clusterGroup);
                    }
                }
            }
            trace.stop();
        }

        // Published again because the name, POI row and line panel that feed the peek height may
        // all have changed above.
        publishPeekHeight();
    }

    /**
     * Resizes the peek panel first, then writes the collapsed sheet height into the map view
     * model's selected-tab value. It counts the name, half the line panel, the vertical margin, 4
     * dp and the half margin, plus the POI row when a POI is selected.
     */
    public final void publishPeekHeight() {
        if (getContext() == null) {
            return;
        }
        updatePeekHeight();
        int peekHeight = 0;
        peekHeight += selectedStationName.getHeight();
        peekHeight += linePanel.getHeight() / 2;
        // Example: name 60 px, line panel 100 px, 16 px margin and 8 px half margin at density 2
        // give 60 + 50 + 16 + 8 + 8 = 142 px.
        float scaledPeekHeight = getResources().getDimensionPixelSize(R.dimen.vertical_margin) + peekHeight;
        scaledPeekHeight += AndroidUtils.scaleByDensity(4.0f);
        scaledPeekHeight += getResources().getDimensionPixelSize(R.dimen.vertical_half_margin);
        peekHeight = (int) scaledPeekHeight;
        if (selection.selectedPoi != null) {
            peekHeight += nearestPoiLayout.getHeight();
        }
        // only publish once the views have been measured
        if (selectedStationName.getHeight() > 0) {
            if (peekHeight > 0) {
                if (selectedStationName.getHeight() > 0) {
                    mainViewModel.getSelectedTab().setValue(peekHeight);
                }
            }
        }
    }

    /**
     * Shows the line panel and the shortcut button, hides the button again when the selected POI
     * or the station is already a shortcut, then recomputes the panel and peek heights; does
     * nothing without a station or a context.
     */
    public final void showPanels() {
        if (selection.selectedStation == null || getContext() == null) {
            return;
        }
        ensureStationData();
        linePanel.setVisibility(View.VISIBLE);
        addShortcutButton.setVisibility(View.VISIBLE);
        if (selection.selectedPoi != null && shortcutManager.hasShortcut(getContext(), selection.selectedPoi.getId())) {
            addShortcutButton.setVisibility(View.GONE);
        }
        if (selection.selectedStation != null && shortcutManager.hasShortcut(getContext(), selection.selectedStation.id)) {
            addShortcutButton.setVisibility(View.GONE);
        }
        updateStationPanelHeight();
    }

    public final void ensureStationData() {
        final MapIndex mapIndex = routeViewModel.getMapData2().getValue();
    }

}
