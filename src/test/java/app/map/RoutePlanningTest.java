package app.map;

import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import journey.Journey;
import launcher.AppTestRunner;
import model.ClusterRef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The router's rules on the bundled map, as the planner loaded it at the app's start. */
@RunWith(AppTestRunner.class)
public class RoutePlanningTest {

    @Test
    public void routerRules() throws Exception {
        HomeActivity activity = HomeScreenTest.launch();
        RoutePlannerViewModel planner = activity.routePlannerViewModel;
        // Same station at both ends.
        assertFalse(planner.getQuickestRoute(new ClusterRef("MKS"), new ClusterRef("MKS")).isValid());
        // A closed station can be neither end.
        assertNull(planner.getQuickestRoute(new ClusterRef("PKL"), new ClusterRef("MKS")));
        // The change costs: Northfield to Eastgate changes once at Market Square.
        Journey change = planner.getQuickestRoute(new ClusterRef("NFD"), new ClusterRef("EGT"));
        assertEquals(2, change.getLegCount());
        assertEquals("Market Square", change.getLegs().getJSONObject(0).getJSONObject("end").getString("name"));
        assertEquals(5 + 5 + 6, change.getDurationMinutes());
        // Hillside rides through closed Park Lane without changing there.
        Journey through = planner.getQuickestRoute(new ClusterRef("HLS"), new ClusterRef("CTH"));
        assertEquals(1, through.getLegCount());
        assertEquals(7, through.getDurationMinutes());
    }
}
