package com.melvovio.isubway.app;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Iterator;

import app.map.RouteSelection;
import app.melvovio.pan.StationMarker;
import launcher.AppTestRunner;

import static com.melvovio.isubway.app.HomeScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 from the launch: taps on stations set From, then To and open the route card. Pending: once the
 * first tap is handled (about 300 ms in), one idleFor never returns (the stack sits in the station
 * card's layout: GlobalLayoutListener kind 4 setting layout params), even with 1 s between frames.
 */
@RunWith(AppTestRunner.class)
public class StationTapTest {

    /** Taps the station's circle on the screen as a finger does, then lets the tap be confirmed and handled. */
    static void tap(MelvovioMapView map, StationMarker station) {
        float x = station.x * map.scale - map.getScrollX();
        float y = station.y * map.scale - map.getScrollY();
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void tapsOnStationsSetFromThenToAndOpenTheRouteCard() throws Exception {
        HomeActivity activity = launch();
        // The station card lays itself out again on every frame: frames come seldom while the taps are handled.
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
        MelvovioMapView map = activity.findViewById(R.id.map_view);
        Iterator<StationMarker> stations = map.stations.values().iterator();
        StationMarker first = stations.next();
        StationMarker second = stations.next();
        map.scrollTo(0, 0);

        tap(map, first);
        RouteSelection selection = (RouteSelection) activity.routePlannerViewModel.getRouteSelection().getValue();
        assertEquals(first.label, selection.getFromId());
        assertEquals(null, selection.to);
        assertEquals("station", activity.navigator.getTopFragmentTag());

        tap(map, second);
        selection = (RouteSelection) activity.routePlannerViewModel.getRouteSelection().getValue();
        assertEquals(first.label, selection.getFromId());
        assertEquals(second.label, selection.getToId());
        assertEquals("route", activity.navigator.getTopFragmentTag());
    }

}
