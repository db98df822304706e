package app.map;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.journey.RouteSelectionFragment;
import journey.Journey;
import launcher.AppLauncher;
import launcher.AppTestRunner;
import search.SearchFragment;

import static app.station.StationCardTest.idle;
import static app.station.StationCardTest.launch;
import static app.station.StationCardTest.tapStation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static search.SearchJobTest.awaitResults;

/** A map tap and a search pick set the ends; the route card shows the journey, swaps its ends and is cleared; again. */
@RunWith(AppTestRunner.class)
public class RouteCardTest {

    /** The route card on top, once its journey has been worked out (or none found). */
    static RouteSelectionFragment awaitCard(HomeActivity activity) throws Exception {
        RouteSelectionFragment card = null;
        for (int i = 0; i < 100 && (card == null || card.journeyViewModel.getRouteResult().getValue() == null
                && card.journeyFailureLayout.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(20);
            idle();
            card = (RouteSelectionFragment) activity.getSupportFragmentManager().findFragmentByTag("route");
        }
        return card;
    }

    /**
     * Eastgate tapped on the map, Northfield picked in search: the route card, once worked out. From the app's start the
     * tap fills To and the pick From; after a clear the search box asks "Where to?", so the tap fills From.
     */
    public static RouteSelectionFragment planNorthfieldToEastgate(HomeActivity activity) throws Exception {
        tapStation(activity, "9", "Eastgate");
        activity.findViewById(R.id.map_from_to_box).performClick();
        idle();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("search");
        activity.searchText.setText("north");
        awaitResults(search.adapter, "north");
        layOut(search.searchList);
        search.searchList.findViewHolderForAdapterPosition(0).itemView.performClick();
        return awaitCard(activity);
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist to be tapped. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void routeCardShowsTheJourneySwapsAndClears() throws Exception {
        HomeActivity activity = launch();
        // Red to Market Square, change, Blue to Eastgate: 5 + 5 mins and the change's 6.
        RouteSelectionFragment card = planNorthfieldToEastgate(activity);
        assertEquals("Northfield to Eastgate", card.routeText.getText().toString());
        assertEquals("1 change", card.routeChangeText.getText().toString());
        assertEquals("16 mins", card.routeMinText.getText().toString());
        assertEquals(View.INVISIBLE, card.journeyFailureLayout.getVisibility());
        Journey journey = card.schematicAdapter.journey;
        assertEquals(2, journey.getLegCount());
        assertEquals("Market Square", journey.getLegs().getJSONObject(0).getJSONObject("end").getString("name"));
        // The schematic map highlights the journey's stations, which it knows by their ids.
        MelvovioMapView map = activity.findViewById(R.id.map_view);
        assertEquals(Arrays.asList("1", "2", "3", "8", "9"), map.route);
        assertEquals("3", map.getRouteInfo().getJSONObject(2).getString("code"));

        card.swapButton.performClick();
        card = awaitCard(activity);
        assertEquals("Eastgate to Northfield", card.routeText.getText().toString());
        assertEquals("16 mins", card.routeMinText.getText().toString());
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, activity.routeSheetBehavior.getState());

        // Back closes the card and clears the end being edited, then the other end's station card.
        activity.handleBackPressed();
        idle();
        activity.handleBackPressed();
        idle();
        RouteSelection ends = activity.routePlannerViewModel.getSelection().getValue();
        assertNull(ends.from);
        assertNull(ends.to);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("route"));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.routeSheetBehavior.getState());

        // A second route after the clear, by a tap and a search pick again.
        card = planNorthfieldToEastgate(activity);
        assertEquals("Eastgate to Northfield", card.routeText.getText().toString());
        // Closed Park Lane tapped as To (the drawn route names From for the search box): no route, and the card says so.
        tapStation(activity, "11", "Park Lane");
        card = awaitCard(activity);
        assertEquals("11", activity.routePlannerViewModel.getSelection().getValue().to.id);
        assertEquals(View.VISIBLE, card.journeyFailureLayout.getVisibility());
    }

    /** A journey that walks (a link from Old Mill to Cathedral: Red, the walk from Harbour Gate to Riverside, Green) shows its card. */
    @Test
    public void walkingJourneyShowsItsCard() throws Exception {
        HomeActivity activity = AppLauncher.start(new Intent(Intent.ACTION_VIEW, Uri.parse("subwaymap://open/from/2/to/12"))).get();
        RouteSelectionFragment card = awaitCard(activity);
        assertEquals("Old Mill to Cathedral", card.routeText.getText().toString());
        Journey journey = card.schematicAdapter.journey;
        assertEquals(3, journey.getLegCount());
        assertTrue(journey.leg(1).isWalk());
    }
}
