/*
 * Drives the left-drawer screen that shows a vertical list of home, work and saved shortcuts and a
 * horizontal list of official maps. onCreateView gets three activity-scoped view models, attaches
 * StateObserver instances and builds both adapters; the adapters' click listeners call back into
 * onHomeWorkClicked, clearHomeOrWork and openClusterIfAvailable. busyFlag in ShortcutViewModel
 * acts as the edit-mode switch that these paths read and that closing the drawer resets. The
 * fragment adds itself to RemoteMapManager.pendingRequests on drawer open and on resume, and
 * leaves it on pause and on drawer close. pendingMap, when set, names the map whose download
 * result may open a PDF or show an alert.
 */
package app.shortcuts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.AutoTransition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.AppController;
import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.TaskRunner;
import app.dispatch.DispatchTask;
import app.map.MapAction;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import app.remoteconfig.RemoteConfigManager;
import app.util.AndroidUtils;
import drawer.DrawerListener;
import drawer.DrawerSide;
import container.AppContainer;
import transit.routing.MapIndex;
import util.log.AppLog;
import app.touch.MapTouchListener;

public class ShortcutsFragment extends Fragment implements DrawerListener, EventListener, MapDownloadListener, SearchActionListener {

/**
 * For the left drawer this reloads shortcuts, logs shortcut and map counts, scrolls the list to
 * the top and loads or redraws the maps. Other sides stop after the current action is reset.
 */
@Override
public void onDrawerOpened(DrawerSide drawerSide) {
    AppLog.debug("r", "onDrawerOpened");
    if (getContext() == null)
        return;
    // Reset for either side; only the left drawer gets past the next check.
    sharedViewModel.getCurrentAction().setValue(MapAction.UNDEFINED);
    if (drawerSide != DrawerSide.LEFT)
        return;

    getResources();
    AtomicBoolean atomicBoolean = AndroidUtils.checked;
    AndroidUtils.switchToDarkStatusIcons(getActivity().getWindow());

    RemoteMapManager instance = RemoteMapManager.getInstance();
    // The contains check keeps the list free of duplicates, because onResume also adds this
    // fragment.
    ArrayList<EventListener> arrayList = instance.pendingRequests;
    if (!arrayList.contains(this)) {
        arrayList.add(this);
    }

    // Reloaded on each open, so shortcuts changed through search appear when the drawer returns.
    shortcutsAdapter.loadShortcutList(getContext());
    TextView textView = officialMapsTitle;
    textView.setText(getContext().getString(R.string.shortcuts_official_maps));

    Bundle bundle = new Bundle();
    bundle.putBoolean("home_is_set", shortcutsViewModel.homeShortcut(getContext()).getValue() != null);
    bundle.putBoolean("work_is_set", shortcutsViewModel.workShortcut(getContext()).getValue() != null);
    // The count key is left out of the event while the shortcuts map is null.
    if (shortcutsViewModel.shortcuts(getContext()).getValue() != null) {
        bundle.putInt("total_number_of_shortcuts", ((HashMap) shortcutsViewModel.shortcuts(getContext()).getValue()).size());
    }
    AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts", bundle);

    Bundle bundle2 = new Bundle();
    bundle2.putInt("total_number_of_maps", mapsAdapter.getItemCount());
    if (getContext() != null) {
        RemoteMapManager instance2 = RemoteMapManager.getInstance();
        Context context = getContext();
        instance2.getClass();
        // The downloaded count is the size of the string set under "map_array" in the private
        // "remote_maps" preferences; a missing set counts as 0.
        bundle2.putInt("maps_downloaded", context.getSharedPreferences("remote_maps", Context.MODE_PRIVATE).getStringSet("map_array", new HashSet()).size());
    }
    AnalyticsManager.getInstance().logEvent("Shortcuts_Maps", bundle2);

    RecyclerView recyclerView = shortcutsRecyclerView;
    if (recyclerView != null) {
        recyclerView.smoothScrollToPosition(0);
    }
    RemoteMapAdapter remoteMapAdapter = mapsAdapter;
    if (remoteMapAdapter != null) {
        // An empty maps list schedules the same TaskRunner(adapter, 13) that onCreateView queues
        // on RemoteConfigManager; a non-empty list is just redrawn.
        if (remoteMapAdapter.getItemCount() == 0) {
            RemoteMapAdapter remoteMapAdapter2 = mapsAdapter;
            remoteMapAdapter2.getClass();
            RemoteConfigManager.getInstance().runWhenReady(new TaskRunner(remoteMapAdapter2, 13));
        } else {
            mapsAdapter.notifyDataSetChanged();
        }
    }
}

public static final int defaultFlags;
public MapViewModel sharedViewModel;
public RoutePlannerViewModel mapViewModel;
public ShortcutViewModel shortcutsViewModel;
public RecyclerView shortcutsRecyclerView;
public RemoteMapAdapter mapsAdapter;
public ShortcutsAdapter shortcutsAdapter;
public Handler handler;
public RelativeLayout headerView;
public TextView editButton;
/**
 * When set, it marks the map the user is waiting on. Download results act only when their URL
 * equals its pdfUrl, and closing the left drawer clears it.
 */
public PendingMapDownload pendingMap;
public TextView officialMapsTitle;
public RelativeLayout remoteMapsView;
static {
defaultFlags = 0;
}
/**
 * Time of the last accepted openAsToStation call, in milliseconds since the epoch; used for its
 * 1000 ms throttle.
 */
public long lastOpenTime = 0L;

/**
 * Success result for a map download: pdf is the map key and s is only logged. The success event is
 * always logged, but the PDF auto-opens only under the condition below.
 */
@Override
public void onShortcutSelected(String pdf, String s) {
    AppLog.debug("r", "onMapDownloadSuccess: " +pdf);
    StringBuilder sb = new StringBuilder("success file [");
    sb.append(s);
    sb.append("] expected [");
    PendingMapDownload pendingMapDownload = pendingMap;
    sb.append(pendingMapDownload != null ? pendingMapDownload.pdfUrl : "null");
    sb.append("] pdf[");
    sb.append(pdf);
    sb.append("]");
    AppLog.debug("r", sb.toString());

    Bundle bundle = new Bundle();
    bundle.putBoolean("successful", true);
    AnalyticsManager.getInstance().logEvent("Shortcuts_Maps_Download", bundle);

    PendingMapDownload pendingMapDownload3 = mapsAdapter.findByKey(pdf);
    // All three conditions must hold. For example, with pendingMap.pdfUrl "a.pdf" a result for
    // "b.pdf" is logged but never opened, and so is any result while pendingMap is null.
    if (pendingMapDownload3 != null && pendingMap != null && pendingMap.pdfUrl.equals(pdf)) {
        AppLog.debug("r", "onMapDownloadSuccess open [" + pendingMapDownload3.pdfUrl + "]");
        openRemotePdf(pendingMapDownload3.title, pdf, pendingMapDownload3.analyticName, true);
    }
}

@Override
public void onDrawerClosed(DrawerSide drawerSide) {
    // Only the left drawer resets state: it leaves edit mode and forgets pendingMap. Note that
    // clear() empties the whole pendingRequests list, not just this fragment's entry.
    AppLog.debug("r", "onDrawerClosed");
    if (drawerSide != DrawerSide.LEFT) {
        return;
    }

    AndroidUtils.switchToDarkStatusIcons(getActivity().getWindow());
    RemoteMapManager.getInstance().pendingRequests.clear();

    shortcutsViewModel.busyFlag().setValue(false);
    pendingMap = null;
}

@Override
public void onQueryChanged(String s) {
    AppLog.debug("r", "onMapDownloadFailed: " + s);
    StringBuilder sb = new StringBuilder("failure file [");
    sb.append(s);
    sb.append("] expected [");
    PendingMapDownload pendingMapDownload = this.pendingMap;
    sb.append(pendingMapDownload != null ? pendingMapDownload.pdfUrl : "null");
    sb.append("] pdf [");
    sb.append(s);
    sb.append("]");

    AppLog.debug("r", sb.toString());
    Bundle bundle = new Bundle();
    bundle.putBoolean("successful", false);
    AnalyticsManager.getInstance().logEvent("Shortcuts_Maps_Download", bundle);

    mapsAdapter.findByKey(s);

    // Any failed check skips the alert: an activity must be attached to build the dialog, the URL
    // must match pendingMap, and the controller must report isActive().
    if (getActivity() == null || pendingMap == null || !pendingMap.pdfUrl.equals(s) || !((AppController) AppContainer.instance.controller).isActive()) {
        AppLog.debug("r", "skipping alerting user of failed download");
        return;
    }
    AppLog.debug("r", "onMapDownloadFailed alert [" + s + "]");

    // The dialog has only an OK button with a null listener, which just dismisses it.
    new AlertDialog.Builder(getActivity()).setTitle(R.string.remote_map_failed_title).setMessage(R.string.remote_map_failed_text).setNegativeButton(android.R.string.ok, null).show();
}

/**
 * Leaves edit mode, then closes the drawer only if it is open. Before closing, the drawer is
 * disabled, and after closing the overlay is hidden. The exit event is logged either way.
 */
public void exitMaps() {
    shortcutsViewModel.busyFlag().setValue(false);

    AppController appController = (AppController) AppContainer.instance.controller;
    DrawerLayout drawer = appController.drawerLayout;
    if (drawer != null && drawer.isDrawerOpen(appController.drawerView)) {
        appController.setDrawerEnabled(false);
        appController.drawerLayout.closeDrawer(appController.drawerView);
        appController.setOverlayVisible(false);
    }

    AnalyticsManager.getInstance().logEvent("Shortcuts_Exit", "interaction", "button");
}

/**
 * Static, so it depends on AppContainer.instance.controller being set rather than on this
 * fragment. The argument keys ARGTitle, ARG_PdfUrl and ARGAnalytic are what RemoteMapFragment
 * receives.
 */
public static void openRemotePdf(String title, String pdfUrl, String analyticName, boolean autoOpen) {
    Bundle arguments = new Bundle();
    arguments.putString("ARGTitle", title);
    arguments.putString("ARG_PdfUrl", pdfUrl);
    arguments.putString("ARGAnalytic", analyticName);

    Bundle analyticsBundle = new Bundle();
    analyticsBundle.putString("map_name", analyticName);
    analyticsBundle.putBoolean("auto_open", autoOpen);
    AnalyticsManager.getInstance().logEvent("Shortcuts_Maps_Map_Open", analyticsBundle);

    AppController appController = (AppController) AppContainer.instance.controller;
    appController.getClass();
    // Shared-element enter and return both use AutoTransition.
    Fragment fragment = new RemoteMapFragment();
    fragment.setSharedElementEnterTransition(new AutoTransition());
    fragment.setSharedElementReturnTransition(new AutoTransition());
    fragment.setArguments(arguments);

    // Added under the tag "remotePdf", sliding up on entry and down on exit, with fades for the
    // screens behind.
    appController.addFragment(fragment, 1, "remotePdf", R.anim.slide_in_up, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_down, null);
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppLog.debug("r", "onCreate");
    // Depending on controller readiness, this task may run now or later from
    // AppContainer.pendingTasks, after onCreateView.
    TaskRunner taskRunner = new TaskRunner(this, 14);
    // Run right away once the controller exists, otherwise queue until it does
    AppContainer appContainer = AppContainer.instance;
    if (appContainer != null && appContainer.controller != null) {
        taskRunner.run();
    } else {
        AppContainer.pendingTasks.add(taskRunner);
    }
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.shortcuts_fragment, container, false);
    AppLog.debug("r", "onCreateView");

    handler = new Handler(Looper.myLooper());
    // The view models are scoped to the activity, so other fragments share their state; each
    // observer is tied to the view lifecycle and is dropped with the view.
    sharedViewModel = new ViewModelProvider(getActivity()).get(MapViewModel.class);
    mapViewModel = new ViewModelProvider(getActivity()).get(RoutePlannerViewModel.class);
    shortcutsViewModel = new ViewModelProvider(getActivity()).get(ShortcutViewModel.class);

    mapViewModel.getMapData2().observe(getViewLifecycleOwner(), new StateObserver(this, 1));
    shortcutsViewModel.busyFlag().observe(getViewLifecycleOwner(), new StateObserver(this, 2));
    shortcutsViewModel.searchType().observe(getViewLifecycleOwner(), new StateObserver(this, 3));

    MapViewModel sharedModel = sharedViewModel;
    // editMode is created lazily with false so that observe is never called on a null field.
    if (sharedModel.editMode == null) {
        sharedModel.editMode = new MutableLiveData<>(false);
    }
    sharedModel.editMode.observe(getViewLifecycleOwner(), new StateObserver(this, 4));

    TextView textButton = inflate.findViewById(R.id.shortcuts_edit_button);
    editButton = textButton;
    textButton.setOnClickListener(new ActionClickListener(this, 0));

    headerView = inflate.findViewById(R.id.shortcuts_header_view);
    remoteMapsView = inflate.findViewById(R.id.remote_maps_list_view);

    FloatingActionButton backButton = inflate.findViewById(R.id.shortcuts_back_image_button);
    backButton.setOnClickListener(new ActionClickListener(this, 1));

    shortcutsRecyclerView = inflate.findViewById(R.id.shortcuts_list_recycler_view);
    shortcutsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    ShortcutsAdapter shortcutsAdapter2 = new ShortcutsAdapter(getActivity(), shortcutsViewModel, mapViewModel, this);
    shortcutsAdapter = shortcutsAdapter2;
    shortcutsRecyclerView.setAdapter(shortcutsAdapter2);

    shortcutsViewModel.shortcuts(getActivity()).observe(getViewLifecycleOwner(), new StateObserver(this, 0));
    officialMapsTitle = inflate.findViewById(R.id.shortcuts_maps_title);

    RecyclerView mapsRecycler = inflate.findViewById(R.id.shortcuts_maps_recycler_view);
    mapsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

    RemoteMapAdapter remoteMapAdapter = new RemoteMapAdapter(getActivity(), this);
    mapsAdapter = remoteMapAdapter;
    mapsRecycler.setAdapter(remoteMapAdapter);

    mapsRecycler.setOnTouchListener(new MapTouchListener(this, 4));

    RemoteMapAdapter remoteMapAdapter2 = mapsAdapter;
    remoteMapAdapter2.getClass();
    // Maps start loading as soon as remote config is ready, even before the drawer first opens.
    RemoteConfigManager.getInstance().runWhenReady(new TaskRunner(remoteMapAdapter2, 13));

    // The header's top margin becomes the station count value plus vertical_half_margin, in
    // pixels, and its bottom margin becomes 0. For example, 120 plus 8 gives 128. This runs only
    // when both station count and zoom level have values.
    if (getActivity() != null && isAdded() && sharedViewModel.getStationCount().getValue() != null && sharedViewModel.getZoomLevel().getValue() != null) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        AppLog.debug("r", "back height = " + headerView.getHeight());
        int marginStart = layoutParams.getMarginStart();
        int intValue = sharedViewModel.getStationCount().getValue();
        int topMargin = getResources().getDimensionPixelSize(R.dimen.vertical_half_margin);
        layoutParams.setMargins(marginStart, intValue + topMargin, layoutParams.getMarginEnd(), 0);
        headerView.setLayoutParams(layoutParams);
    }

    // When the view is built while editing, the maps section starts hidden and pushed down by its
    // height.
    if (shortcutsViewModel.busyFlag().getValue()) {
        remoteMapsView.setVisibility(View.GONE);
        remoteMapsView.setTranslationY(remoteMapsView.getHeight());
    }

    return inflate;
}

@Override
public void onPause() {
    super.onPause();
    // Removes only this fragment; onDrawerClosed clears the whole list.
    RemoteMapManager.getInstance().pendingRequests.remove(this);
}

@Override
public void onResume() {
    // Registers again after a pause, so callbacks resume while the fragment is visible even if the
    // drawer state did not change.
    super.onResume();
    RemoteMapManager instance = RemoteMapManager.getInstance();
    ArrayList<EventListener> arrayList = instance.pendingRequests;
    if (!arrayList.contains(this)) {
        arrayList.add(this);
    }
    TextView textView = officialMapsTitle;
    textView.setText(getContext().getString(R.string.shortcuts_official_maps));
}

/**
 * Any type other than HOME is treated as WORK. In edit mode, the edit event is logged and search
 * opens for that type. Otherwise, an unset slot opens search to set it and a set one opens its
 * cluster.
 */
public void onHomeWorkClicked(ShortcutType type) {
    if (getContext() == null)
        return;
    if (shortcutsViewModel == null) return;

    if (shortcutsViewModel.busyFlag().getValue()) {
        Bundle bundle = new Bundle();
        if (type == ShortcutType.HOME) {
            bundle.putBoolean("is_set", shortcutsViewModel.homeShortcut(getContext()).getValue() == null ? false : true);
            AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Edit_Home", bundle);
        } else {
            bundle.putBoolean("is_set", shortcutsViewModel.workShortcut(getContext()).getValue() == null ? false : true);
            AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Edit_Work", bundle);
        }
        Bundle args = new Bundle();
        args.putSerializable("ARG_searchType", type);
        ((AppController) AppContainer.instance.controller).openSearch(args);
    } else {
        // The stored entry is read before the event is logged; is_set then reads the same LiveData
        // again.
        ShortcutEntry shortcutEntry = (type == ShortcutType.HOME ? shortcutsViewModel.homeShortcut(getContext()) : shortcutsViewModel.workShortcut(getContext())).getValue();
        Bundle bundle2 = new Bundle();
        if (type == ShortcutType.HOME) {
            bundle2.putBoolean("is_set", shortcutsViewModel.homeShortcut(getContext()).getValue() == null ? false : true);
            AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Home", bundle2);
        } else {
            bundle2.putBoolean("is_set", shortcutsViewModel.workShortcut(getContext()).getValue() == null ? false : true);
            AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Work", bundle2);
        }

        if (shortcutEntry == null) {
            Bundle args = new Bundle();
            args.putSerializable("ARG_searchType", type);
            ((AppController) AppContainer.instance.controller).openSearch(args);
        } else {
            openClusterIfAvailable(shortcutEntry);
        }
    }
}

/**
 * Clears the stored home or work entry and refreshes adapter position 0, the row that holds both
 * cards. With an empty adapter nothing is notified.
 */
public void clearHomeOrWork(ShortcutType type) {
    if (getContext() == null) return;

    if (type == ShortcutType.HOME) {
        shortcutsViewModel.setHomeShortcut(getContext(), null);
    } else {
        shortcutsViewModel.setWorkShortcut(getContext(), null);
    }

    ShortcutsAdapter shortcutsAdapter2 = shortcutsAdapter;
    if (shortcutsAdapter2.getItemCount() > 0) {
        shortcutsAdapter2.notifyItemChanged(0);
    }
}

public void openClusterIfAvailable(ShortcutEntry shortcutEntry) {
    boolean contains = false;
    // Linear scan of the current map's cluster codes, which assumes getMapData2() already has a
    // value. A code missing from this map produces the cluster_unavailable toast instead of
    // opening the cluster.
    for (String str : mapViewModel.getMapData2().getValue().getClusterCodes()) {
        if (shortcutEntry.code.equals(str)) {
            contains = true;
            break;
        }
    }

    if (contains) {
        openAsToStation(shortcutEntry);
    } else {
        Toast.makeText(getContext(), getString(R.string.cluster_unavailable, shortcutEntry.resolveDisplayName(mapViewModel)), Toast.LENGTH_SHORT).show();
    }
}

public void openAsToStation(ShortcutEntry expendedStation) {
    AppLog.debug("r", "openAsToStation");

    // Throttle: with calls at 0 ms and 600 ms the second is dropped, while a call at 1000 ms
    // passes because the check is strictly less than 1000.
    if (System.currentTimeMillis() - lastOpenTime < 1000) {
        AppLog.debug("r", "openAsToStation blocking attempt as too many too quickly");
        return;
    }
    // Stamped before the null check, so a call with a null entry also blocks the next second.
    lastOpenTime = System.currentTimeMillis();

    if (expendedStation != null) {
        // The selection is reset at once, and DispatchTask 29 runs 100 ms later on the handler
        // from onCreateView, which is null until that method has run.
        mapViewModel.resetSelection();
        DispatchTask dispatchTask = new DispatchTask(29, this, expendedStation);
        handler.postDelayed(dispatchTask, 100L);
    }
}
}
