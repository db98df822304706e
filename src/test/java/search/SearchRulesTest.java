/*
 * Tests search rules directly, without launching the home screen. It covers fuzzy name matching,
 * the adapter's layout of recents and places under their headers, and the recent-stations list
 * that route requests keep. station() builds a bare station with only a name and an id, and the
 * rest null, zero or false.
 */
package search;

import launcher.AppTestRunner;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.Analytics;
import app.lb.RouteHelper;
import app.map.MapViewModel;
import matching.FuzzyMatch;
import transit.routing.Station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class SearchRulesTest {

    private static Station station(String name, String id) {
        return new Station(null, name, id, 0, 0, false, false);
    }

    @Test
    public void fuzzyMatchFindsATypoAndDropsStrangers() {
        ArrayList<String> names = new ArrayList<>(Arrays.asList("Northfield", "Old Mill", "Market Square", "Riverside"));
        // Nortfield lacks one letter of Northfield and is the only name returned; each item in the
        // raw list is a FuzzyMatch holding the matched term.
        ArrayList typo = Analytics.fuzzySearch(names, "Nortfield");
        assertEquals("Northfield", ((FuzzyMatch) typo.get(0)).term);
        assertEquals(1, typo.size());
        // markt still finds Market Square first, while zqx matches no name at all.
        assertEquals("Market Square", ((FuzzyMatch) Analytics.fuzzySearch(names, "markt").get(0)).term);
        assertTrue(Analytics.fuzzySearch(names, "zqx").isEmpty());
    }

    @Test
    public void emptyQueryListsRecentsFirstAndASwipeRemovesThem() {
        SearchAdapter adapter = new SearchAdapter(RuntimeEnvironment.getApplication());
        Station recent = station("Riverside", "RVS");
        ArrayList places = new ArrayList(Arrays.asList(station("Market Square", "MKS"), station("Northfield", "NFD")));
        // updateData takes recents first, then places; with no query set, both groups are listed,
        // each under a header.
        adapter.updateData(new ArrayList(Arrays.asList(recent)), places);
        // [Recent header, Riverside, places header, Market Square, Northfield]
        assertEquals(5, adapter.getItemCount());
        // Position 1 is the recent Riverside, and position 3 is Market Square among the places.
        assertTrue(adapter.isRecentPosition(1));
        assertFalse(adapter.isRecentPosition(3));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Holders are created and bound by hand on a bare parent, using the view type the adapter
        // reports for each position.
        RecyclerView.ViewHolder header = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(header, 0);
        assertEquals("Recent", ((HeaderViewHolder) header).titleText.getText().toString());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertEquals("Riverside", ((SearchItemViewHolder) row).nameText.getText().toString());

        // swiping the last recent away takes both headers with it
        assertEquals("RVS", adapter.removeItemAt(1));
        // 5 minus Riverside and the two headers leaves 2: only the place rows remain.
        assertEquals(2, adapter.getItemCount());
        assertFalse(adapter.isRecentPosition(0));

        // with a query typed, recents are not listed
        adapter.query = "mar";
        adapter.updateData(new ArrayList(Arrays.asList(recent)), places);
        // Only the two place rows are counted, with no header.
        assertEquals(2, adapter.getItemCount());
        assertFalse(adapter.isRecentPosition(1));
    }

    @Test
    public void recentsKeepTheFiveLatestOnce() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        MapViewModel model = new MapViewModel();
        for (String id : Arrays.asList("A", "B", "C", "D", "E", "F", "B")) {
            // Each request's end station is saved as a recent, and B is requested twice.
            model.requestRoute(context, null, id, "cluster"); // a route's end becomes a recent
            // Saving happens asynchronously, so this polls up to 100 times, 10 ms apart, until the
            // saved JSON starts with this id, meaning it is now the newest.
            for (int i = 0; i < 100 && !RouteHelper.getSavedRecents(context).toString().startsWith("[{\"id\":\"" + id); i++) {
                Thread.sleep(10);
            }
        }
        List<String> ids = new ArrayList<>();
        RouteHelper.getRecentStationIds(context).forEach(r -> ids.add((String) r.id));
        // Seven requests with B repeated leave five ids. The second B moves to the front, and A,
        // the oldest, falls off.
        assertEquals(Arrays.asList("B", "F", "E", "D", "C"), ids);
    }
}
