/*
 * Tests the search as a user reaches it from the home screen. A click on the from/to box adds a
 * fragment tagged search, text set in the activity's search box filters that fragment's adapter,
 * and a click on the first bound row sets the route planner's From station.
 */
package search;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.map.RoutePlannerViewModel;
import launcher.AppTestRunner;
import model.Shortcut;

import static app.station.StationCardTest.idle;
import static app.station.StationCardTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The search box opens the search, a typed part of a name lists its prefix match first, and a pick becomes From. */
@RunWith(AppTestRunner.class)
public class SearchJobTest {

    /** Lets the filter run until the list shows the query's results (the whole list shows before). */
    public static void awaitResults(SearchAdapter adapter, String query) throws Exception {
        // Up to 100 rounds of a 20 ms sleep and a looper idle. Returns once the first displayed
        // item is a Shortcut whose lower-cased name contains the query, so the query must be lower
        // case. Otherwise it stops after the last round and the caller's assertions fail.
        for (int i = 0; i < 100; i++) {
            if (adapter.getItemCount() > 0 && adapter.displayItems.get(0) instanceof Shortcut
                    && ((Shortcut) adapter.displayItems.get(0)).getName().toLowerCase().contains(query)) {
                return;
            }
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void typedPartOfANameRanksThePrefixFirstAndThePickBecomesFrom() throws Exception {
        HomeActivity activity = launch();
        activity.findViewById(R.id.map_from_to_box).performClick();
        idle();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("search");
        assertNotNull(search);

        // Market Square is expected first because its name begins with mar.
        activity.searchText.setText("mar");
        awaitResults(search.adapter, "mar");
        Shortcut first = (Shortcut) search.adapter.displayItems.get(0);
        assertEquals("Market Square", first.getName());

        RecyclerView list = search.searchList;
        // Laid out at 480 by 800 so row 0 has a bound holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        RoutePlannerViewModel route = new ViewModelProvider(activity).get(RoutePlannerViewModel.class);
        // The pick is expected to set From to the station with id 3.
        assertEquals("3", route.getSelection().getValue().from.id);
    }
}
