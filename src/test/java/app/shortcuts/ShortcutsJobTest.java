/*
 * Robolectric tests that drive the home activity's shortcuts drawer with real clicks and check the
 * shortcut and route view models afterwards. The three helpers are shared: openDrawer opens the
 * drawer and returns its fragment, row lays out a list so a given position has a view holder, and
 * pick finishes a shortcut search that a Home or edit tap has already opened. Each step is
 * followed by idle so that posted work and fragment transactions run before the next assertion.
 */
package app.shortcuts;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.map.RoutePlannerViewModel;
import launcher.AppTestRunner;
import search.SearchJobTest;

import static app.station.StationCardTest.idle;
import static app.station.StationCardTest.launch;
import static app.station.StationCardTest.tapStation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shortcuts drawer sets, opens and clears Home, and opens, edits and deletes a saved shortcut. */
@RunWith(AppTestRunner.class)
public class ShortcutsJobTest {

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at a fixed 480 by 1600 first; without this findViewHolderForAdapterPosition returns null.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Opens the drawer from the map's shortcuts button and returns the fragment in the left drawer
     * container; the cast fails if some other fragment sits there.
     */
    static ShortcutsFragment openDrawer(HomeActivity activity) {
        activity.findViewById(R.id.map_shortcuts_button).performClick();
        idle();
        // Without this frame the drawer would still count as sliding and not as open.
        activity.navigator.drawerLayout.computeScroll(); // the frame that ends the slide
        idle();
        return (ShortcutsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer_container);
    }

    /** Types into the shortcut search that the drawer opened and picks the first place listed; the search page closes. */
    private static void pick(HomeActivity activity, String query) throws Exception {
        // The drawer's Home tap or edit tap must already have added the search page under this
        // tag; otherwise this is null.
        ShortcutSearchFragment search = (ShortcutSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("shortcutSearch");
        search.searchText.setText(query);
        // Waits until the adapter holds results for this query, so that row 0 is the first match
        // and not a stale list.
        SearchJobTest.awaitResults(search.searchAdapter, query);
        // The search list has to be laid out too before its first row can be clicked.
        row(search.searchList, 0).itemView.performClick();
        idle();
        assertFalse(search.isAdded());
    }

    @Test
    public void homeIsSetOpenedAndCleared() throws Exception {
        HomeActivity activity = launch();
        ShortcutsFragment drawer = openDrawer(activity);
        ShortcutViewModel shortcuts = drawer.shortcutsViewModel;
        HomeWorkViewHolder homeWork = (HomeWorkViewHolder) row(drawer.shortcutsRecyclerView, 0);
        // Back leaves the search page for the drawer's list.
        homeWork.homeCard.performClick();
        idle();
        activity.handleBackPressed();
        idle();
        activity.navigator.drawerLayout.computeScroll(); // a slide would end here
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("shortcutSearch"));
        assertTrue(activity.navigator.drawerLayout.isDrawerOpen(activity.navigator.leftDrawer));
        homeWork.homeCard.performClick();
        idle();
        // The first match for "mar" is expected to be station 3, which becomes Home.
        pick(activity, "mar");
        assertEquals("3", shortcuts.homeShortcut(activity).getValue().code);

        // The row is fetched again because setting Home rebinds the list, and the old holder may
        // no longer be shown.
        homeWork = (HomeWorkViewHolder) row(drawer.shortcutsRecyclerView, 0);
        homeWork.homeCard.performClick();
        idle();
        RoutePlannerViewModel route = new ViewModelProvider(activity).get(RoutePlannerViewModel.class);
        assertEquals("3", route.getSelection().getValue().to.id);

        // A long press on the Home card clears Home.
        homeWork.homeCard.performLongClick();
        idle();
        assertNull(shortcuts.homeShortcut(activity).getValue());
    }

    @Test
    public void aShortcutIsAddedOpenedEditedAndDeleted() throws Exception {
        HomeActivity activity = launch();
        // Station 3 is saved from its station card, so the drawer lists it as a shortcut.
        tapStation(activity, "3", "Market Square");
        activity.findViewById(R.id.station_add_shorcut).performClick();
        idle();
        ShortcutsFragment drawer = openDrawer(activity);
        ShortcutViewModel shortcuts = drawer.shortcutsViewModel;
        // Position 1 is the first saved shortcut, because position 0 holds the Home/Work row.
        ShortcutViewHolder saved = (ShortcutViewHolder) row(drawer.shortcutsRecyclerView, 1);
        assertEquals("Market Square", saved.labelText.getText().toString());

        saved.cardView.performClick();
        idle();
        RoutePlannerViewModel route = new ViewModelProvider(activity).get(RoutePlannerViewModel.class);
        assertEquals("3", route.getSelection().getValue().to.id);

        // In edit mode, a tap on a shortcut opens the search to replace it instead of opening a
        // route.
        drawer.editButton.performClick();
        idle();
        saved = (ShortcutViewHolder) row(drawer.shortcutsRecyclerView, 1);
        saved.cardView.performClick();
        idle();
        pick(activity, "north");
        // The replacement takes the old shortcut's place, so station 3 is no longer saved.
        assertFalse(shortcuts.hasShortcut(activity, "3"));
        saved = (ShortcutViewHolder) row(drawer.shortcutsRecyclerView, 1);
        assertEquals("Northfield", saved.labelText.getText().toString());

        saved.removeText.performClick();
        idle();
        // Code "1" is the one Northfield is expected to be saved under.
        assertFalse(shortcuts.hasShortcut(activity, "1"));
        assertEquals(2, drawer.shortcutsAdapter.getItemCount()); // Home/Work and the add row
    }
}
