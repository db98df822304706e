package app.journey;

import android.view.View;

import app.transit.TaggedDelegate;

/**
 * Click on the row where a leg ends: the step-through opens on the leg that arrives there.
 */
public final class ArriveClickListener implements View.OnClickListener {
    /** The countdown that slides the sheet later; a new slide check cancels it while active. */
    public static kotlinx.coroutines.Job countdownJob;
    public final int position;
    public final TaggedDelegate leg;
    public final SchematicAdapter adapter;

    public ArriveClickListener(int position, TaggedDelegate leg, SchematicAdapter adapter) {
        this.position = position;
        this.leg = leg;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.getListener() instanceof RouteSelectionFragment) {
            ((RouteSelectionFragment) adapter.getListener()).showAlert(leg, false);
        }
    }
}
