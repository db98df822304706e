package app.map;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeScreenTest;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import app.melvovio.pan.StationMarker;
import launcher.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schematic map from the app's launch: a drag pans it, a pinch and a double tap zoom it, a tap on a station picks it. */
@RunWith(AppTestRunner.class)
public class MapTapTest {

    /** Sends a gesture's events to the map, 60 ms apart; each event is {action, x0, y0[, x1, y1]}. */
    static void touch(MelvovioMapView map, float[]... events) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < events.length; i++) {
            float[] e = events[i];
            int pointers = e.length / 2;
            MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[pointers];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[pointers];
            for (int p = 0; p < pointers; p++) {
                ids[p] = new MotionEvent.PointerProperties();
                ids[p].id = p;
                at[p] = new MotionEvent.PointerCoords();
                at[p].x = e[1 + 2 * p];
                at[p].y = e[2 + 2 * p];
            }
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + 60L * i, (int) e[0], pointers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** A tap at a station's place on the screen, then the wait that tells it from a double tap. */
    static void tap(MelvovioMapView map, String code) {
        StationMarker station = map.stations.get(code);
        float x = station.x * map.getScale() - map.getScrollX();
        float y = station.y * map.getScale() - map.getScrollY();
        touch(map, new float[]{MotionEvent.ACTION_DOWN, x, y}, new float[]{MotionEvent.ACTION_UP, x, y});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void gesturesMoveTheMapAndTapsPickTheNamedEnd() throws Exception {
        HomeActivity activity = HomeScreenTest.launch();
        MelvovioMapView map = activity.findViewById(R.id.map_view);
        int down = MotionEvent.ACTION_DOWN, move = MotionEvent.ACTION_MOVE, up = MotionEvent.ACTION_UP;

        int scrollX = map.getScrollX(), scrollY = map.getScrollY();
        touch(map, new float[]{down, 100, 100}, new float[]{move, 60, 70}, new float[]{up, 60, 70});
        assertEquals(scrollX + 40, map.getScrollX());
        assertEquals(scrollY + 30, map.getScrollY());

        float scale = map.getScale();
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(map, new float[]{down, 110, 185}, new float[]{pointerDown, 110, 185, 210, 285}, new float[]{move, 60, 110, 260, 360},
                new float[]{move, 10, 10, 310, 460}, new float[]{pointerUp, 10, 10, 310, 460}, new float[]{up, 10, 10});
        assertTrue(map.getScale() > scale);

        // A double tap zooms in by 40% and centres the tapped point.
        scale = map.getScale();
        scrollX = map.getScrollX();
        touch(map, new float[]{down, 100, 200}, new float[]{up, 100, 200}, new float[]{down, 100, 200}, new float[]{up, 100, 200});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(scale * 1.4f, map.getScale(), 0.001f);
        assertEquals(map.getWidth() / 2f, (100 + scrollX) / scale * map.getScale() - map.getScrollX(), 1);

        // With no end chosen yet the planner names To ("Where to?"): the tapped station becomes To and its card opens.
        RoutePlannerViewModel planner = activity.routePlannerViewModel;
        tap(map, "1");
        assertEquals("1", planner.getSelection().getValue().to.id);
        assertNull(planner.getSelection().getValue().from);
        assertEquals("station", activity.navigator.getTopFragmentTag());
        assertEquals("Northfield", ((TextView) activity.findViewById(R.id.selected_station_name)).getText().toString());
        // Nothing a tap does changes the end the planner names: a second tap moves To, so no route card comes;
        // the card shows the new station.
        tap(map, "5");
        assertEquals("5", planner.getSelection().getValue().to.id);
        assertNull(planner.getSelection().getValue().from);
        assertEquals("station", activity.navigator.getTopFragmentTag());
        assertEquals("Lighthouse", ((TextView) activity.findViewById(R.id.selected_station_name)).getText().toString());
    }
}
