/*
 * A search screen for picking a station or point of interest and saving it as home, work or a
 * general shortcut, chosen by the ShortcutType in its arguments. onCreateView reads the arguments,
 * calls LockController.lockNow and gets activity-scoped MapViewModel, RoutePlannerViewModel and
 * ShortcutViewModel plus a fragment-scoped SearchViewModel. It then wires LiveData observers that
 * all lead to refreshList. Typing calls filterList, which pushes the query to the adapter and
 * SearchViewModel; the filtered results return through an observer to refreshList, which rebuilds
 * the adapter data. A pick runs onSearchItemSelected, which requests a route, saves the choice,
 * hides the keyboard and schedules the close. onDestroy calls LockController.unlockNow to match
 * the lock.
 */
package app.shortcuts;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvovio.isubway.app.AppController;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.TaskRunner;
import app.core.GlobalLayoutListener;
import model.Shortcut;
import util.log.AppLog;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import route.Route;
import poi.OfficialMapItem;
import transit.routing.MapIndex;
import transit.routing.Station;
import search.SearchAdapter;
import search.SearchItemListener;
import search.SearchViewModel;
import container.AppContainer;

public class ShortcutSearchFragment extends Fragment implements SearchItemListener {

    public ShortcutViewModel shortcutViewModel;
    /**
     * Activity-scoped MapViewModel that supplies nearby stations, the scroll offset, the header
     * margin value and route requests.
     */
    public MapViewModel mainViewModel;
    /**
     * Activity-scoped RoutePlannerViewModel that supplies the map data used to resolve stations
     * and the POI cache.
     */
    public RoutePlannerViewModel mapViewModel;
    /**
     * Fragment-scoped, so its filter state is discarded with this fragment.
     */
    public SearchViewModel suggestionViewModel;

    public SearchAdapter searchAdapter;
    public TextInputEditText searchText;
    public TextInputLayout searchInputLayout;
    public RelativeLayout headerLayout;
    public RecyclerView searchList;

    public static final int DEFAULT_INDEX = 0;

    /**
     * With NONE a pick only requests a route and saves nothing; it becomes null if the arguments
     * lack ARG_searchType.
     */
    public ShortcutType searchType;
    /**
     * Key of a shortcut to replace after the new one is added; empty means add only.
     */
    public String existingCluster;

    public ShortcutSearchFragment() {
        searchType = ShortcutType.NONE;
        existingCluster = "";
    }

    /**
     * Only onTextChanged acts, so every keystroke refilters with the full current text.
     */
    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterList();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public final void onSearchItemSelected(Shortcut route, boolean targetIsUp) {

        if (getContext() != null) {

            AppLog.debug("f0", "onItemClick [" + route.getLabel() + "]");

            // Built before the branches for the home and work saves; the SHORTCUT branch builds
            // its own entry from the same item.
            ShortcutEntry fav = ShortcutEntry.fromItem(route);
            // A route is requested for every pick, whatever searchType is, before anything is
            // saved.
            mainViewModel.requestRoute(getContext(), mapViewModel.getMapData2().getValue(), route.getLabel(), route.getId());
            if (searchType == ShortcutType.HOME) {
                AppLog.debug("f0", "shortcut (home)");
                shortcutViewModel.setHomeShortcut(getContext(), fav);
                shortcutViewModel.searchType().setValue(ShortcutType.HOME);

            } else if (searchType == ShortcutType.WORK) {
                AppLog.debug("f0", "shortcut (work)");

                shortcutViewModel.setWorkShortcut(getContext(), fav);
                shortcutViewModel.searchType().setValue(ShortcutType.WORK);
            } else if (searchType == ShortcutType.SHORTCUT) {
                AppLog.debug("f0", "add shortcut");

                shortcutViewModel.searchType().setValue(ShortcutType.SHORTCUT);
                shortcutViewModel.addShortcut(getContext(), ShortcutEntry.fromItem(route));

                // Replacing works by adding the new entry first, then removing existingCluster
                // from the map d_2.H returns, posting that map to the LiveData and passing it to
                // d_2.M.
                if (existingCluster != null && existingCluster.length() > 0) {
                    AppLog.debug("f0", "remove existing shortcut");
                    Context context = getContext();
                    HashMap map = d_2.H(context);
                    map.remove(existingCluster);
                    shortcutViewModel.shortcuts(context).postValue(map);
                    d_2.M(context, map);
                }
            }
        }

        // Runs even when there is no context, so the keyboard is hidden and the close is scheduled
        // on every pick.
        hideKeyboard();

        // Refresh state
        ((AppController) AppContainer.instance.controller).refreshState();
        // The search page closes half a second after the pick, back to the shortcuts list.
        searchList.postDelayed(new TaskRunner(this, 15), 500L);
    }

    /**
     * getActivity or getView can be null once the fragment is detached; the catch absorbs that,
     * and the scroll-offset reset is then skipped.
     */
    public final void hideKeyboard(){
        try{
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
            }
            // Resetting the offset triggers the observer that calls updateHeaderMargin.
            mainViewModel.getScrollOffset().setValue(0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from the text watcher and from every focus change, so gaining or losing focus also
     * refilters.
     */
    public final void filterList() {

        AppLog.debug("f0", "filterList");

        searchAdapter.query = searchText.getText().toString();
        suggestionViewModel.filter(searchText.getText().toString());
    }

    /**
     * Runs whenever nearby stations, filtered results or clusters change, and rebuilds the whole
     * list each time.
     */
    public final void refreshList() {

        ArrayList<Route> currentLocation = (ArrayList<Route>) mainViewModel.getNearbyStations(getContext()).getValue();
        // Without map data no station can be resolved, so the adapter keeps its previous contents.
        if (mainViewModel == null || mapViewModel.getMapData2().getValue() == null) {
            return;
        }
        
        ArrayList<Shortcut> routes = new ArrayList<>();

        if (currentLocation != null) {

            for (Route loc : currentLocation) {

                if (loc == null) {
                    continue;
                }

                // Entries of type "cluster" resolve to stations, skipping hidden ones; "poi"
                // entries resolve through the POI cache; other types and unresolved ids are
                // dropped. For example, nearby [hidden cluster A, poi P, cluster B] gives [P, B].
                if ("cluster".equals(loc.type)) {
                    Station s = mapViewModel.getMapData2().getValue().getStation((String) loc.id);
                    if (s != null && !s.hidden) {
                        routes.add(s);
                    }
                } else if ("poi".equals(loc.type)) {
                    OfficialMapItem item = mapViewModel.getPoiCache().getPoiById((String) loc.id);
                    if (item != null) {
                        routes.add(item);
                    }
                }
            }
        }

        // The adapter is null when onCreateView had no context.
        if (searchAdapter != null)
            searchAdapter.updateData(routes, (ArrayList) suggestionViewModel.getFilteredResults().getValue());
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shortcuts_search_fragment, container, false);

        AppLog.debug("f0", "onCreateView");

        if (getArguments() != null) {
            // getSerializable returns null when the key is absent, which leaves searchType null
            // rather than NONE.
            searchType = (ShortcutType) getArguments().getSerializable("ARG_searchType");

            if (getArguments().getString("ARG_existingCluster") != null) {
                existingCluster = getArguments().getString("ARG_existingCluster");
            }
        }

        // Paired with unlockNow in onDestroy.
        LockController.lockNow();

        mainViewModel = new ViewModelProvider(getActivity()).get(MapViewModel.class);
        mapViewModel = new ViewModelProvider(getActivity()).get(RoutePlannerViewModel.class);

        suggestionViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        shortcutViewModel = new ViewModelProvider(getActivity()).get(ShortcutViewModel.class);

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed even
        // though the fragment may live on.
        mainViewModel.getNearbyStations(getContext()).observe(getViewLifecycleOwner(), entries -> refreshList());

        suggestionViewModel.getFilteredResults().observe(getViewLifecycleOwner(), entries -> refreshList());

        suggestionViewModel.getClusters().observe(getViewLifecycleOwner(), clusters -> refreshList());

        mainViewModel.getScrollOffset().observe(getViewLifecycleOwner(), scrollOffset -> updateHeaderMargin());

        ImageButton closeButton = view.findViewById(R.id.shortcuts_search_sub_close_button);
        // Removes this fragment with custom animations. commitAllowingStateLoss lets the removal
        // run after state is saved, in which case the transaction can be lost on restore.
        closeButton.setOnClickListener(view1 -> {

            getParentFragmentManager().
                    beginTransaction().
                    setCustomAnimations(
                            R.anim.activity_absolute_open_in,
                            R.anim.activity_absolute_open_out,
                            R.anim.activity_absolute_close_in,
                            R.anim.activity_absolute_close_out).
                    remove(ShortcutSearchFragment.this).
                    commitAllowingStateLoss();

            mainViewModel.getScrollOffset().postValue(0);
        });

        headerLayout = view.findViewById(R.id.shortcuts_search_header);

        searchText = view.findViewById(R.id.shortcuts_search_search_text);
        searchText.setHint(getString(R.string.search_places));
        searchText.requestFocus();
        searchText.setOnFocusChangeListener((view1, hasFocus) -> filterList());
        searchText.addTextChangedListener(textWatcher);

        searchInputLayout = view.findViewById(R.id.shortcuts_search_search_input_layout);
        searchList = view.findViewById(R.id.shortcuts_search_search_list);

        // NONE or null leaves the layout's own hint.
        if (searchType == ShortcutType.HOME) {
            searchInputLayout.setHint(getString(R.string.shortcut_search_choose_home));
        } else if (searchType == ShortcutType.WORK) {
            searchInputLayout.setHint(getString(R.string.shortcut_search_choose_work));
        } else if (searchType == ShortcutType.SHORTCUT) {
            searchInputLayout.setHint(getString(R.string.shortcut_search_choose_shortcut));
        }

        if (getContext() != null) {
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            searchList.setLayoutManager(llm);

            NoOffsetDividerDecoration divider = new NoOffsetDividerDecoration(searchList.getContext(), llm.getOrientation());

            searchList.addItemDecoration(divider);
            searchAdapter = new SearchAdapter(getContext());
            searchAdapter.listener = this;
            searchList.setAdapter(searchAdapter);

            // The search list is loaded from both activity view models; the results arrive through
            // the observers above.
            suggestionViewModel.loadSearchList(getContext(), mapViewModel, mainViewModel);

            // Swipe gestures on the list are handled by a callback that holds this fragment.
            SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(this);
            new ItemTouchHelper(swipeHandler).attachToRecyclerView(searchList);
        }

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener(this, view, 3));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        LockController.unlockNow();
    }

    @Override
    public final void onResume() {
        super.onResume();

        updateHeaderMargin();
    }

    /**
     * Sets the header's top margin to the value of getStationCount, in pixels; for example, a
     * value of 120 gives a 120 px margin. A null value, a header not yet inflated or
     * non-RelativeLayout params throw, and the exception is ignored.
     */
    public final void updateHeaderMargin(){

        if (!isDetached() && getActivity() != null) {
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
                layoutParams.topMargin = mainViewModel.getStationCount().getValue();
                headerLayout.setLayoutParams(layoutParams);
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
