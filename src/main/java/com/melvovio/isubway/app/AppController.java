package com.melvovio.isubway.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.mxdata.dubaimetro.Market.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.journey.RouteSelectionFragment;
import app.journey.RouteStepFragment;
import app.map.MapViewModel;
import app.map.RouteEnd;
import app.map.RoutePlannerViewModel;
import app.map.RouteSelection;
import app.map.station.MapFragment;
import app.navigation.Navigator;
import app.shortcuts.ShortcutSearchFragment;
import app.station.StationFragment;
import app.transit.TaggedDelegate;
import drawer.DrawerListener;
import search.SearchFragment;
import util.log.AppLog;

/**
 * The home screen's controller of fragments, bottom sheets and drawers. Fragments are shown in a
 * container by kind (0 the map, 1 the left drawer, 3 the right drawer, 4 the bottom sheet that
 * their tag names) and pushed on the back stack under their tag, so the top entry's name says
 * which panel is active.
 */
public final class AppController implements Navigator {
    private static final String TAG = "f";

    public FragmentManager fragmentManager;
    public Handler handler;
    /** The home screen's main frame. */
    public View mainView;
    public DrawerLayout drawerLayout;
    public NavigationView leftDrawer;
    public NavigationView rightDrawer;
    /** The drawer that was opened last. */
    public NavigationView drawerView;
    /** The edges of the About drawer and of the shortcuts drawer. */
    public final int aboutGravity = GravityCompat.END;
    public final int shortcutsGravity = GravityCompat.START;
    public final ArrayList<DrawerListener> drawerListeners = new ArrayList<>();
    /** The drawer listeners, under the name the home screen and drawers register with. */
    public final ArrayList<DrawerListener> listeners = drawerListeners;
    public WeakReference<MapViewModel> mapViewModelRef;
    public WeakReference<RoutePlannerViewModel> routePlannerRef;

    public BottomSheetBehavior stationSheetBehavior;
    public BottomSheetBehavior routeSheetBehavior;
    public BottomSheetBehavior stepThroughSheetBehavior;
    public BottomSheetBehavior searchSheetBehavior;
    /** The same sheets under the names their other users read: set by prepareSheets. */
    public BottomSheetBehavior stationSheet;
    public BottomSheetBehavior routeSheet;
    public BottomSheetBehavior searchSheet;
    public BottomSheetBehavior infoSheet;
    public BottomSheetBehavior sheetBehaviour;
    public BottomSheetBehavior bottomSheetBehaviour;
    public BottomSheetBehavior sheetBehavior;
    public BottomSheetBehavior primarySheet;
    public BottomSheetBehavior secondarySheet;
    public BottomSheetBehavior tertiarySheet;

    /** Set while the search sheet collapses after a back press. */
    public boolean dismissingSearch;
    public boolean debugMode;

    /** The name of the top back stack entry, which is the active panel's tag; null when empty. */
    public String getTopFragmentTag() {
        int count = fragmentManager.getBackStackEntryCount();
        return count == 0 ? null : fragmentManager.getBackStackEntryAt(count - 1).getName();
    }

    public String getActive() {
        return getTopFragmentTag();
    }

    public String currentPanel() {
        return getTopFragmentTag();
    }

    /** True while the app's screen is in use (not stopped with its state saved), so it may alert the user. */
    public boolean isActive() {
        return fragmentManager != null && !fragmentManager.isStateSaved();
    }

    public boolean isSheetFor(String tag) {
        return tag.equals(getTopFragmentTag());
    }

    public boolean isBottomSheetOpen() {
        for (BottomSheetBehavior sheet : new BottomSheetBehavior[]{stationSheetBehavior, routeSheetBehavior,
                stepThroughSheetBehavior}) {
            if (sheet != null && sheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                return true;
            }
        }
        return searchSheetBehavior != null && searchSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    /** The drawers open only from their buttons, and report their state to the listeners. */
    public void prepareDrawers() {
        setLeftEnabled(false);
        setRightEnabled(false);
        mainView = drawerLayout;
        drawerView = rightDrawer;
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawer) {
                drawerView = (NavigationView) drawer;
            }
        });
    }

    /** Every bottom sheet starts hidden; the other names of the sheets are set here. */
    public void prepareSheets() {
        stationSheet = stationSheetBehavior;
        sheetBehaviour = stationSheetBehavior;
        routeSheet = routeSheetBehavior;
        bottomSheetBehaviour = routeSheetBehavior;
        searchSheet = searchSheetBehavior;
        sheetBehavior = searchSheetBehavior;
        infoSheet = stepThroughSheetBehavior;
        primarySheet = stationSheetBehavior;
        secondarySheet = routeSheetBehavior;
        tertiarySheet = stepThroughSheetBehavior;
        for (BottomSheetBehavior sheet : new BottomSheetBehavior[]{stationSheetBehavior, routeSheetBehavior,
                stepThroughSheetBehavior}) {
            sheet.setHideable(true);
            sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        searchSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private int containerFor(int kind, String tag) {
        switch (kind) {
            case 0:
                return R.id.map_container;
            case 1:
                return R.id.left_drawer_container;
            case 3:
                return R.id.right_drawer_container;
            default:
                if ("route".equals(tag)) {
                    return R.id.route_sheet_container;
                } else if ("stepthrough".equals(tag)) {
                    return R.id.step_through_container;
                } else if ("search".equals(tag)) {
                    return R.id.search_container;
                }
                return R.id.station_sheet_container;
        }
    }

    private void commit(Fragment fragment, int kind, String tag, int enter, int exit, int popEnter, int popExit,
            String backStackName, boolean replace) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enter != 0 || exit != 0 || popEnter != 0 || popExit != 0) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }
        if (replace) {
            transaction.replace(containerFor(kind, tag), fragment, tag);
        } else {
            transaction.add(containerFor(kind, tag), fragment, tag);
        }
        if (backStackName != null) {
            // A transaction on the back stack can't be committed "now": it is committed and run at once.
            transaction.addToBackStack(backStackName);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
        setActiveFragment();
    }

    /** Shows a drawer's root page or the map: it replaces the container's content, off the back stack. */
    public void showFragment(Fragment fragment, int kind, String tag, int enter, int exit, int popEnter, int popExit,
            String backStackName) {
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enter != 0 || exit != 0 || popEnter != 0 || popExit != 0) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }
        transaction.replace(containerFor(kind, tag), fragment, tag);
        if (backStackName != null) {
            transaction.addToBackStack(tag);
            transaction.commit();
            fragmentManager.executePendingTransactions();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
        setActiveFragment();
    }

    /**
     * Opens a page over the container's content, on the back stack under its tag, once the message
     * that asks for it is done (as a commit runs: the map downloads' listeners are being told then).
     */
    public void addFragment(Fragment fragment, int kind, String tag, int enter, int exit, int popEnter, int popExit,
            String backStackName) {
        handler.post(() -> commit(fragment, kind, tag, enter, exit, popEnter, popExit, tag, false));
    }

    public void replaceFragment(Fragment fragment, int kind, String tag, int enter, int exit, int popEnter, int popExit,
            String backStackName) {
        commit(fragment, kind, tag, enter, exit, popEnter, popExit, tag, true);
    }

    /** Opens a bottom panel under its tag; its sheet is shown by its own fragment or the caller. */
    public void addBottomFragment(Fragment fragment, int kind, String tag) {
        AppLog.debug(TAG, "addBottomFragment [" + tag + "]");
        commit(fragment, kind, tag, 0, 0, 0, 0, tag, true);
        if ("route".equals(tag)) {
            hide(stationSheetBehavior);
            // Late, as the app posts its other sheet moves: a replaced route card's sheet first
            // finishes hiding, then opens again for the new card.
            handler.postDelayed(new BottomSheetRunnable(this, 0), 400L);
        }
    }

    /** Hides the station and route sheets. */
    public void clearBottomFragment() {
        hide(stationSheetBehavior);
        hide(routeSheetBehavior);
        setActiveFragment();
    }

    private static void hide(BottomSheetBehavior sheet) {
        if (sheet != null && sheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public void popTopFragment() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        setActiveFragment();
    }

    /** The active fragment of the map view model follows the top of the back stack. */
    private void setActiveFragment() {
        MapViewModel mapViewModel = mapViewModelRef == null ? null : mapViewModelRef.get();
        if (mapViewModel != null) {
            mapViewModel.getActiveFragment().setValue(getTopFragmentTag());
        }
    }

    public void refreshState() {
        setActiveFragment();
    }

    public void refresh() {
        refreshState();
        refreshRoute();
    }

    public void showMap() {
        if (fragmentManager.findFragmentById(R.id.map_container) == null) {
            showFragment(new MapFragment(), 0, "map", 0, 0, 0, 0, null);
        }
        setActiveFragment();
    }

    public void showStation() {
        if (!"station".equals(getTopFragmentTag())) {
            addBottomFragment(new StationFragment(), 4, "station");
        }
        showStationSheet();
    }

    public void showStationSheet() {
        hide(routeSheetBehavior);
        handler.post(new BottomSheetRunnable(this, 1));
    }

    public void restoreStationSheet() {
        showStationSheet();
    }

    public void restoreRouteSheet() {
        handler.post(new BottomSheetRunnable(this, 0));
    }

    public void dismissStation() {
        if ("station".equals(getTopFragmentTag())) {
            popTopFragment();
        }
        hide(stationSheetBehavior);
    }

    public void openRoutePanel() {
        if (routeSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            routeSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        }
    }

    public void closeRoutePanel() {
        hide(routeSheetBehavior);
    }

    /** Works the route out again for the current ends and shows its card. */
    public void refreshRoute() {
        RoutePlannerViewModel routePlanner = routePlannerRef == null ? null : routePlannerRef.get();
        if (routePlanner == null || routePlanner.getFromStationName() == null || routePlanner.getToStationName() == null) {
            return;
        }
        while ("route".equals(getTopFragmentTag())) {
            fragmentManager.popBackStackImmediate();
        }
        addBottomFragment(new RouteSelectionFragment(), 4, "route");
        routePlanner.getMapData();
    }

    /**
     * Edits the route end that the planner's direction names: the end is kept aside (restored if
     * the search is left) and the search opens to pick a new one.
     */
    public void refreshRouteView() {
        RoutePlannerViewModel routePlanner = routePlannerRef.get();
        if (routePlanner == null) {
            return;
        }
        RouteSelection selection = routePlanner.refreshSelection();
        if (routePlanner.getDirection().getValue() == RouteEnd.TO) {
            routePlanner.lastStop = selection.to;
        } else {
            routePlanner.lastStop = selection.from;
        }
        openSearch(new Bundle());
    }

    /** A search for a shortcut, Home or Work (args name its type) opens in the shortcuts drawer. */
    public void openSearch(Bundle args) {
        if (args.containsKey("ARG_searchType")) {
            ShortcutSearchFragment fragment = new ShortcutSearchFragment();
            fragment.setArguments(args);
            commit(fragment, 1, "shortcutSearch", 0, 0, 0, 0, "shortcutSearch", false);
            return;
        }
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        commit(fragment, 4, "search", 0, 0, 0, 0, "search", true);
        handler.post(new BottomSheetRunnable(this, 2));
    }

    public void closePanel() {
        popTopFragment();
    }

    public void closeOverlay() {
        setOverlayVisible(false);
        closePanel();
    }

    public void setOverlayVisible(boolean visible) {
        if (mainView != null) {
            mainView.setImportantForAccessibility(visible ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    public void setDrawerEnabled(boolean enabled) {
        setLeftEnabled(enabled);
        setRightEnabled(enabled);
    }

    public void setLeftEnabled(boolean enabled) {
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
    }

    public void setRightEnabled(boolean enabled) {
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
    }

    public boolean isAnyDrawerOpen() {
        return drawerLayout.isDrawerOpen(aboutGravity) || drawerLayout.isDrawerOpen(shortcutsGravity);
    }

    /** A drawer opened from its button can be swiped closed while it is open. */
    public void setAboutOpen(boolean open) {
        setRightEnabled(open);
    }

    public void setShortcutsOpen(boolean open) {
        setLeftEnabled(open);
    }

    /** The last opened drawer's swipe, as it is opened or closed from a button. */
    public void setDrawerOpen(boolean open) {
        if (drawerView == leftDrawer) {
            setLeftEnabled(open);
        } else {
            setRightEnabled(open);
        }
    }

    /** The map underneath is left out of accessibility while a drawer covers it. */
    public void updateDrawerState(boolean open) {
        setOverlayVisible(open);
    }

    /** The back stack's entries from the bottom, one a line (the debug menu shows it). */
    public String backStackSummary() {
        StringBuilder summary = new StringBuilder("entries: " + fragmentManager.getBackStackEntryCount());
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            summary.append('\n').append(i).append(": ").append(fragmentManager.getBackStackEntryAt(i).getName());
        }
        return summary.toString();
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** No route joins the two ends: the route card gives way to a message. */
    public void showRouteError() {
        closeRoutePanel();
        new AlertDialog.Builder(mainView.getContext()).setMessage(R.string.route_not_found)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * A tap on a row of the route card opens the step-through on that row's leg: RouteStepFragment
     * starts on the step of the leg it finds in routeCalculator, or on the arrival when atEnd is
     * set (the planner's ready flag).
     */
    public void displayAlert(TaggedDelegate leg, Boolean atEnd) {
        RoutePlannerViewModel routePlanner = routePlannerRef.get();
        routePlanner.routeCalculator = leg;
        routePlanner.ready = Boolean.TRUE.equals(atEnd);
        addBottomFragment(new RouteStepFragment(), 4, "stepthrough");
    }

    /** True while the panel under the tag is the active one. */
    public boolean isShowing(String tag) {
        return isSheetFor(tag);
    }

    public boolean isSheetOpen(String tag) {
        return isSheetFor(tag);
    }

    /** The step-through's Clear: it closes, and the emptied route card under it too, back to the bare map. */
    public void closeTopSheet() {
        popTopFragment();
        hideAll();
    }

    /** Drops the route and station panels and hides their sheets, back to the bare map. */
    public void hideAll() {
        while ("route".equals(getTopFragmentTag()) || "station".equals(getTopFragmentTag())) {
            fragmentManager.popBackStackImmediate();
        }
        clearBottomFragment();
    }

    /** Shows the given page in the map container, or the map itself when none is given. */
    public void showSheet(Fragment fragment, boolean immediate) {
        if (fragment == null) {
            showMap();
        } else {
            showFragment(fragment, 0, "map", 0, 0, 0, 0, immediate ? null : "map");
        }
    }

    /** While another panel than the map is active, the drawers cannot be swiped open. */
    public void setSearchMode(boolean searching) {
        setDrawerEnabled(!searching);
    }

    public void setOverlayMode(boolean overlay) {
        setOverlayVisible(overlay);
    }
}
