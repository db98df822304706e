package app.journey;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.melvovio.pan.StationMarker;
import launcher.AppTestRunner;

import static app.station.StationCardTest.idle;
import static app.station.StationCardTest.launch;
import static app.map.RouteCardTest.layOut;
import static app.map.RouteCardTest.planNorthfieldToEastgate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A row of the route card opens the step-through; next, previous and restart move it and the map centres on each
 * step's station; Clear goes back to the bare map. As far as the code reaches, the route card keeps its time panel
 * hidden and routes for now.
 */
@RunWith(AppTestRunner.class)
public class StepThroughTest {

    /** The step shown, and the map's scroll centred on the station of the step. */
    private static void assertStep(RouteStepFragment steps, MelvovioMapView map, int step, String station) {
        assertEquals(step, steps.stepPager.getCurrentItem());
        assertEquals(step, (int) steps.routeModel.getSearchIndex().getValue());
        StationMarker point = map.stations.get(station);
        assertEquals((int) (point.x * map.getScale() - map.getWidth() / 2), map.getScrollX());
        assertEquals((int) (point.y * map.getScale() - map.getHeight() / 2), map.getScrollY());
    }

    @Test
    public void routeCardRowOpensTheStepThroughAndTheMapFollows() throws Exception {
        // Eastgate tapped as To, Northfield picked as From: Red to Market Square, then Blue.
        HomeActivity activity = launch();
        RouteSelectionFragment card = planNorthfieldToEastgate(activity);
        assertEquals(View.GONE, card.timePickerPanel.getVisibility());
        assertEquals(TimePickerMode.NOW, card.timePickerViewModel.getTimeMode().getValue());

        layOut(card.routeSchematic);
        card.routeSchematic.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("stepthrough", activity.navigator.getTopFragmentTag());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.stepThroughSheetBehavior.getState());
        RouteStepFragment steps = (RouteStepFragment) activity.getSupportFragmentManager().findFragmentByTag("stepthrough");
        MelvovioMapView map = activity.findViewById(R.id.map_view);
        assertEquals(3, steps.adapter.getItemCount()); // set off, change at Market Square, arrive
        assertStep(steps, map, 0, "1");
        assertEquals(View.INVISIBLE, steps.previousButton.getVisibility());

        steps.nextButton.performClick();
        idle();
        assertStep(steps, map, 1, "3");
        steps.previousButton.performClick();
        idle();
        assertStep(steps, map, 0, "1");
        steps.nextButton.performClick();
        idle();
        steps.nextButton.performClick();
        idle();
        assertStep(steps, map, 2, "9");
        assertEquals(View.VISIBLE, steps.restartButton.getVisibility());
        steps.restartButton.performClick();
        idle();
        assertStep(steps, map, 0, "1");

        // Clear empties the ends and goes back to the bare map, the route card too.
        activity.stepThroughClearButton.performClick();
        idle();
        assertNull(activity.routePlannerViewModel.getSelection().getValue().to);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("route"));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.routeSheetBehavior.getState());
    }
}
