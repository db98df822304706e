/*
 * Runs the search screen: a header, a close button and a RecyclerView of recent items and filtered
 * results. It shares two activity-scoped view models with the map, MapViewModel in searchViewModel
 * and RoutePlannerViewModel in mapViewModel, and keeps its own SearchViewModel for results.
 * SearchObserver instances route LiveData changes into applyQuery, updateListItems,
 * updateLayoutHeights and updateKeyboardOffset, so the list and layout follow the shared state. A
 * tapped result is checked against the current route ends, logged, stored as lastStop; then the
 * query is cleared and a delayed back press closes the screen.
 */
package search;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.AppController;
import com.melvovio.isubway.app.BottomSheetRunnable;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.GlobalLayoutListener;
import app.map.MapAction;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;
import app.purchase.SubscriptionManager;
import container.AppContainer;
import route.Route;
import model.Shortcut;
import model.ClusterRef;
import poi.OfficialMapItem;
import transit.routing.MapIndex;
import transit.routing.Station;
import ui.ClickHandler;
import util.log.AppLog;

public class SearchFragment extends Fragment implements SearchItemListener {
    public static final int DEFAULT_FLAG = 0;
    public SearchAdapter adapter;
    public MapViewModel searchViewModel;
    public LinearLayoutManager layoutManager;
    public ImageButton closeButton;
    public RecyclerView searchList;
    public RelativeLayout searchHeader;
    public SearchViewModel resultsViewModel;
    public RoutePlannerViewModel mapViewModel;

    /**
     * The adapter's query is set before filtering because the filtered results come back through
     * observer mode 2 into updateListItems, and updateData reads adapter.query to decide whether
     * to add the recents headers.
     */
    public final void applyQuery() {
        this.adapter.query = (String) this.searchViewModel.getLastRoute().getValue();
        this.resultsViewModel.filter((String) this.searchViewModel.getLastRoute().getValue());
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
        // Scoped to the activity, so these are the same view model instances the map screens use;
        // resultsViewModel below is scoped to this fragment.
        this.searchViewModel = new ViewModelProvider(getActivity()).get(MapViewModel.class);
        this.mapViewModel = new ViewModelProvider(getActivity()).get(RoutePlannerViewModel.class);
        AppLog.debug("f", "onCreateView");
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.search_panel);
        this.searchHeader = (RelativeLayout) inflate.findViewById(R.id.search_header);
        ImageButton imageButton = (ImageButton) inflate.findViewById(R.id.close_button_inset);
        this.closeButton = imageButton;
        imageButton.setOnClickListener(new ClickHandler(this, 9));
        this.searchList = (RecyclerView) inflate.findViewById(R.id.search_list);
        this.searchList.setNestedScrollingEnabled(false);
        this.searchList.addOnScrollListener(new ElevationScrollListener(this));
        this.searchList.requestFocus();
        this.resultsViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // These observers are tied to the view lifecycle and only receive values once it is
        // STARTED, so the list setup below is in place before any callback runs. Modes: 0 query, 1
        // clusters, 2 filtered results, 3 nearby stations, 4 zoom level, 5 scroll offset, 6
        // cluster threshold.
        this.searchViewModel.getLastRoute().observe(getViewLifecycleOwner(), new SearchObserver(this, 0));
        this.resultsViewModel.getClusters().observe(getViewLifecycleOwner(), new SearchObserver(this, 1));
        this.resultsViewModel.getFilteredResults().observe(getViewLifecycleOwner(), new SearchObserver(this, 2));
        this.searchViewModel.getNearbyStations(getContext()).observe(getViewLifecycleOwner(), new SearchObserver(this, 3));
        this.searchViewModel.getZoomLevel().observe(getViewLifecycleOwner(), new SearchObserver(this, 4));
        this.searchViewModel.getScrollOffset().observe(getViewLifecycleOwner(), new SearchObserver(this, 5));
        this.searchViewModel.getClusterThreshold().observe(getViewLifecycleOwner(), new SearchObserver(this, 6));
        // The layout manager, adapter, divider and swipe handling are created only when a context
        // is available.
        if (getContext() != null) {
            this.layoutManager = new LinearLayoutManager(getContext());
            this.searchList.setLayoutManager(this.layoutManager);
            this.searchList.addItemDecoration(new SearchDividerDecoration(this.searchList.getContext(), this.layoutManager.getOrientation()));
            SearchAdapter searchAdapter = new SearchAdapter(getContext());
            this.adapter = searchAdapter;
            searchAdapter.listener = this;
            this.searchList.setAdapter(this.adapter);
            // Swipe-to-delete, limited to recent rows by SwipeToDeleteCallback.
            new ItemTouchHelper(new SwipeToDeleteCallback(this)).attachToRecyclerView(this.searchList);
            this.resultsViewModel.loadSearchList(getContext(), this.mapViewModel, this.searchViewModel);
        }
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, inflate, 2));
        AppLog.debug("f", "onCreateView complete");
        return inflate;
    }

    public final void onPause() {
        super.onPause();
        // Hiding the keyboard also resets the scroll offset to 0, which clears the list's bottom
        // margin through observer mode 5.
        hideKeyboard();
    }

    /**
     * Only OfficialMapItem and Station rows are acted on; any other Shortcut returns at once. Each
     * is turned into a ClusterRef: a POI keeps its cluster id and the POI itself, while a station
     * keeps its id with no POI.
     */
    @Override
    public final void onSearchItemSelected(Shortcut item, boolean isRecent) {
        ClusterRef poiItem;
        AppLog.debug("f", "user tapped searchable item " + item.getName());
        hideKeyboard();
        if (item instanceof OfficialMapItem) {
            OfficialMapItem poi = (OfficialMapItem) item;
            poiItem = new ClusterRef(poi.getClusterId(), poi);
        } else if (item instanceof Station) {
            poiItem = new ClusterRef(((Station) item).id, null);
        } else {
            return;
        }
        String fromName = this.mapViewModel.getFromStationName();
        String cleanId = poiItem.id;
        OfficialMapItem poiIn = poiItem.poi;
        // Reject an item that is already chosen as origin or destination
        if (fromName != null) {
            // This assumes the selection holds a from entry whenever a from station name exists.
            ClusterRef fromSelection = this.mapViewModel.getSelection().getValue().from;
            OfficialMapItem fromSelectedItem = fromSelection.poi;
            // Two POIs match on POI id. A station matches only a selection that is also a plain
            // station with the same id, so a POI in an already selected station's cluster is still
            // accepted.
            if (fromSelectedItem != null && poiIn != null && fromSelectedItem.getPoiId().equals(poiIn.getPoiId())) {
                Toast.makeText(getContext(), getString(R.string.already_selected, item.getName()), Toast.LENGTH_LONG).show();
                return;
            }
            if (fromSelection.id.equals(cleanId) && fromSelectedItem == null && poiIn == null) {
                Toast.makeText(getContext(), getString(R.string.already_selected, item.getName()), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The same two checks are run against the destination.
        if (this.mapViewModel.getToStationName() != null) {
            ClusterRef toSelection = this.mapViewModel.getSelection().getValue().to;
            OfficialMapItem toSelectedItem = toSelection.poi;
            if (toSelectedItem != null && poiIn != null && toSelectedItem.getPoiId().equals(poiIn.getPoiId())) {
                Toast.makeText(getContext(), getString(R.string.already_selected, item.getName()), Toast.LENGTH_LONG).show();
                return;
            }
            if (toSelection.id.equals(cleanId) && toSelectedItem == null && poiIn == null) {
                Toast.makeText(getContext(), getString(R.string.already_selected, item.getName()), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // A non-empty query means the tap came from typed results. Otherwise it came from the
        // unfiltered list, whose event also records the recent flag and whether the item is a
        // station or a POI.
        if (this.searchViewModel.getLastRoute().getValue() != null && ((String) this.searchViewModel.getLastRoute().getValue()).length() > 0) {
            AnalyticsManager.getInstance().logEvent("Search_Stations_Select", "identifier", item.getIdentifier());
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("identifier", item.getIdentifier());
            bundle.putBoolean("is_recent", isRecent);
            if (item instanceof Station) {
                bundle.putString("type", "station");
            } else {
                bundle.putString("type", "POI");
            }
            AnalyticsManager.getInstance().logEvent("Search_Stations_List", bundle);
        }
        this.searchViewModel.getCurrentAction().setValue(MapAction.ACTION_SEARCH);
        if (item instanceof Station) {
            // Stations are stored by identifier alone, POIs by their cluster id together with the
            // POI.
            this.mapViewModel.lastStop = new ClusterRef(item.getIdentifier());
        } else {
            AppLog.debug("f", "item clicks is a poi");
            this.mapViewModel.lastStop = new ClusterRef(((OfficialMapItem) item).getClusterId(), (OfficialMapItem) item);
        }
        // Clearing the query re-runs applyQuery through observer mode 0.
        this.searchViewModel.getLastRoute().setValue("");
        // postDelayed runs the back press on the main thread after 500 ms.
        this.searchList.postDelayed(new BackPressRunnable(this, 1), 500L);
    }

    public final void onResume() {
        super.onResume();
        AppController controller = (AppController) AppContainer.instance.controller;
        controller.handler.postDelayed(new BottomSheetRunnable(controller, 2), 400L);
        BottomSheetBehavior primarySheet = controller.primarySheet;
        // State 5 is BottomSheetBehavior.STATE_HIDDEN: all three map sheets are hidden while
        // search is shown, and setState is skipped for a sheet that is already hidden.
        if (primarySheet.getState() != 5) {
            primarySheet.setState(5);
        }
        BottomSheetBehavior secondarySheet = controller.secondarySheet;
        if (secondarySheet.getState() != 5) {
            secondarySheet.setState(5);
        }
        BottomSheetBehavior tertiarySheet = controller.tertiarySheet;
        if (tertiarySheet.getState() != 5) {
            tertiarySheet.setState(5);
        }
        updateLayoutHeights();
    }

    /**
     * Centers the close button at stationCount + zoomLevel / 2, the middle of the band
     * updateLayoutHeights gives the header. Example: 60 + 100 / 2 - 48 / 2 = 86. Integer division
     * truncates. A null LiveData value throws here, which updateLayoutHeights catches.
     */
    public final void updateButtonPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
        layoutParams.setMargins(layoutParams.getMarginStart(), this.searchViewModel.getStationCount().getValue().intValue() + this.searchViewModel.getZoomLevel().getValue().intValue() / 2 - (this.closeButton.getHeight() / 2), layoutParams.getMarginEnd(), 0);
        this.closeButton.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the adapter rows. Each Route from getNearbyStations becomes a recent row: a
     * "cluster" entry is resolved to a Station from the map data, and a "poi" entry to an
     * OfficialMapItem from the POI cache. Null, unresolved or other-typed entries and hidden
     * stations are dropped, and order is kept. Nothing happens until getMapData2 has a value.
     */
    public final void updateListItems() {
        ArrayList nearbyStations = (ArrayList) this.searchViewModel.getNearbyStations(getContext()).getValue();
        if (this.searchViewModel != null && this.mapViewModel.getMapData2().getValue() != null) {
            ArrayList arrayList = new ArrayList();
            if (nearbyStations != null) {
                Iterator it = nearbyStations.iterator();
                while (it.hasNext()) {
                    Route recent = (Route) it.next();
                    if (recent != null) {
                        Object obj = recent.type;
                        if ("cluster".equals(obj)) {
                            Station station = this.mapViewModel.getMapData2().getValue().findStation((String) recent.id);
                            if (station != null && !station.hidden) {
                                arrayList.add(station);
                            }
                        } else if ("poi".equals(obj)) {
                            OfficialMapItem poi = this.mapViewModel.getPoiCache().findPoi((String) recent.id);
                            if (poi != null) {
                                arrayList.add(poi);
                            }
                        }
                    }
                }
            }
            SearchAdapter searchAdapter = this.adapter;
            if (searchAdapter != null) {
                // The current filtered results are passed along so both lists update together.
                searchAdapter.updateData(arrayList, (ArrayList) this.resultsViewModel.getFilteredResults().getValue());
            }
        }
    }

    public final void hideKeyboard() {
        // Any exception, such as a null activity or view after detaching, is printed and ignored.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
            }
            this.searchViewModel.getScrollOffset().setValue(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the list's bottom margin from the scroll offset (logged as keyboard height) and
     * getPageIndex (logged as navigation height). The margin changes only when hasPurchases() is
     * true or the offset is 0. Above SDK 29 the page index is subtracted, and negatives clamp to
     * 0. Example: 800 and 120 give 680 above SDK 29 and 800 otherwise; 100 and 120 give 0.
     */
    public final void updateKeyboardOffset() {
        int i;
        AppLog.debug("f", "keyboard notify setListKeyboardOffset");
        int intValue = this.searchViewModel.getScrollOffset().getValue().intValue();
        int intValue2 = this.searchViewModel.getPageIndex().getValue().intValue();
        AppLog.debug("f", "keyboard notify setListKeyboardOffset height [" + intValue + "]");
        AppLog.debug("f", "Set keyboard height to [" + intValue + "] with navigation height [" + intValue2 + "]");
        if (SubscriptionManager.getInstance().hasPurchases() || intValue == 0) {
            if (Build.VERSION.SDK_INT > 29) {
                i = intValue - intValue2;
            } else {
                i = intValue;
            }
            AppLog.debug("f", "Set keyboard margin to [" + i + "]");
            if (i < 0) {
                i = 0;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.searchList.getLayoutParams();
            layoutParams.bottomMargin = i;
            this.searchList.setLayoutParams(layoutParams);
        }
    }

    /**
     * Header height = stationCount + zoomLevel + the vertical_margin dimension in pixels,
     * truncated to int; the close button and list margin are then refreshed. Nothing is done when
     * the fragment is detached or has no activity, and any exception, such as a LiveData value
     * still null, ends the update silently.
     */
    public final void updateLayoutHeights() {
        if (!isDetached() && getActivity() != null) {
            try {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.searchHeader.getLayoutParams();
                layoutParams.height = (int) (((float) (this.searchViewModel.getStationCount().getValue().intValue() + this.searchViewModel.getZoomLevel().getValue().intValue())) + getResources().getDimension(R.dimen.vertical_margin));
                this.searchHeader.setLayoutParams(layoutParams);
                updateButtonPosition();
                updateKeyboardOffset();
            } catch (Exception unused) {
            }
        }
    }
}
