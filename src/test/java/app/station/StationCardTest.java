package app.station;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeScreenTest;
import com.melvovio.isubway.view.LineView;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import app.map.RoutePlannerViewModel;
import app.shortcuts.ShortcutViewModel;
import launcher.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A station tapped on the map opens its card with its lines by mode, and the card adds it as a shortcut. */
@RunWith(AppTestRunner.class)
public class StationCardTest {

    /** Starts the app from its launcher intent, as the host does (HomeScreenTest), and waits for its network. */
    public static HomeActivity launch() throws Exception {
        HomeActivity activity = HomeScreenTest.launch();
        // The network loads on background threads once the map reports it loaded.
        RoutePlannerViewModel route = new ViewModelProvider(activity).get(RoutePlannerViewModel.class);
        for (int i = 0; i < 100 && route.getMapIndex().getValue() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The map page reports a tap on a station. */
    public static void tapStation(Activity activity, String code, String name) {
        MelvovioMapView map = activity.findViewById(R.id.map_view);
        map.stationHost.onStationTapped(code, 10, 10, name);
        idle();
    }

    @Test
    public void tappedStationShowsItsLinesAndBecomesAShortcut() throws Exception {
        HomeActivity activity = launch();
        tapStation(activity, "3", "Market Square");

        assertEquals("Market Square", ((TextView) activity.findViewById(R.id.selected_station_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.nearest_poi_layout).getVisibility());
        LinearLayout lines = activity.findViewById(R.id.station_line_panel);
        assertEquals(1, lines.getChildCount()); // one METRO group: header, Red, Blue
        LinearLayout metro = (LinearLayout) lines.getChildAt(0);
        assertEquals(3, metro.getChildCount());
        assertTrue(metro.getChildAt(1) instanceof LineView);

        View add = activity.findViewById(R.id.station_add_shorcut);
        add.performClick();
        idle();
        ShortcutViewModel shortcuts = new ViewModelProvider(activity).get(ShortcutViewModel.class);
        assertTrue(shortcuts.hasShortcut(activity, "3"));
        assertEquals(View.GONE, add.getVisibility());
        // The card follows the next station tapped, which is not saved: it offers Add again.
        tapStation(activity, "8", "Riverside");
        assertEquals("Riverside", ((TextView) activity.findViewById(R.id.selected_station_name)).getText().toString());
        assertEquals(View.VISIBLE, add.getVisibility());
    }
}
