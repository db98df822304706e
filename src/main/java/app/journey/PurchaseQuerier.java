package app.journey;

import android.view.View;

import app.transit.TaggedDelegate;

/**
 * Click on a schematic row that stands for a whole leg (kind 0: the set-off row, 1: the line row):
 * the step-through opens on that leg.
 */
public final class PurchaseQuerier implements View.OnClickListener {
    public final int kind;
    public final TaggedDelegate leg;
    public final SchematicAdapter adapter;

    public PurchaseQuerier(int kind, TaggedDelegate leg, SchematicAdapter adapter) {
        this.kind = kind;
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
