package app.map;

import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import android.os.Looper;
import android.view.View;

import app.data.LocaleTransliterator;
import app.journey.RouteSelectionFragment;

import java.time.Duration;
import java.util.Locale;

import journey.Journey;
import launcher.AppTestRunner;
import model.ClusterRef;
import transit.routing.Link;
import transit.routing.MapIndex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router's rules on the bundled map, as the planner loaded it at the app's start. */
@RunWith(AppTestRunner.class)
public class RoutePlanningTest {

    @Test
    public void routerRules() throws Exception {
        HomeActivity activity = HomeScreenTest.launch();
        RoutePlannerViewModel planner = activity.routePlannerViewModel;
        // Same station at both ends.
        assertFalse(planner.getQuickestRoute(new ClusterRef("3"), new ClusterRef("3")).isValid());
        // A closed station can be neither end.
        assertNull(planner.getQuickestRoute(new ClusterRef("11"), new ClusterRef("3")));
        // The change costs: Northfield to Eastgate changes once at Market Square.
        Journey change = planner.getQuickestRoute(new ClusterRef("1"), new ClusterRef("9"));
        assertEquals(2, change.getLegCount());
        assertEquals("Market Square", change.getLegs().getJSONObject(0).getJSONObject("end").getString("name"));
        assertEquals(5 + 5 + 6, change.getDurationMinutes());
        // Hillside rides through closed Park Lane without changing there.
        Journey through = planner.getQuickestRoute(new ClusterRef("10"), new ClusterRef("12"));
        assertEquals(1, through.getLegCount());
        assertEquals(7, through.getDurationMinutes());
        // No route: Lighthouse's only links closed (a negative time, as the data marks a closure); the card says so.
        MapIndex network = planner.getMapIndex().getValue();
        for (int i = 0; i < network.links.length; i++) {
            Link link = network.links[i];
            if (network.stations[link.toCluster].id.equals("5") || network.stations[link.fromCluster].id.equals("5")) {
                network.links[i] = new Link(network, link.service, link.toCluster, link.fromCluster, -link.cost, link.direction, link.passThru);
            }
        }
        RouteSelection ends = new RouteSelection();
        ends.from = new ClusterRef("1");
        ends.to = new ClusterRef("5");
        planner.getSelection().setValue(ends);
        RouteSelectionFragment card = RouteCardTest.awaitCard(activity);
        assertFalse(planner.getRouteResult().getValue().isValid());
        assertEquals(View.VISIBLE, card.journeyFailureLayout.getVisibility());
        assertEquals("No route joins these stations.", card.journeyFailureTitle.getText().toString());
    }

    /** On a device in the bundle's second language, station names come from its translations. */
    @Test
    @Config(qualifiers = "de")
    public void stationNamesInTheSecondLanguage() throws Exception {
        Locale.setDefault(Locale.GERMAN);
        HomeScreenTest.launch();
        LocaleTransliterator names = LocaleTransliterator.getInstance();
        for (int i = 0; i < 100 && names.translations.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(names.isEnabled());
        assertEquals("Marktplatz", names.transliterate("Market Square"));
    }
}
