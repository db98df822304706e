package app.journey;

import android.view.View;

import app.transit.TaggedDelegate;

/**
 * Click on a schematic row found by its position (kind names the row: 0 walk start, 1 walk end,
 * 2 leg start, 3 change, 4 wait, 5 arrival, 6 passed stop, 7 walk): the step-through opens on
 * the leg that the row belongs to, or on the arrival for the journey's end rows (1 and 5).
 */
public final class IndexClickListener implements View.OnClickListener {
    public final SchematicAdapter adapter;
    public final int position;
    public final int kind;

    public IndexClickListener(SchematicAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.journey == null || !(adapter.getListener() instanceof RouteSelectionFragment)
                || position >= adapter.getItemCount()) {
            return;
        }
        TaggedDelegate leg = adapter.journey.leg(adapter.getStopIndex(position));
        ((RouteSelectionFragment) adapter.getListener()).showAlert(leg, kind == 1 || kind == 5);
    }
}
