package app.layout;

import android.view.ViewTreeObserver;

import app.journey.RouteSelectionFragment;

/**
 * A layout pass that a screen waits for once, to size itself from views measured in it; kind
 * names the screen (4: the route card).
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public LayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 4: {
                // The route card's title now has its height: the sheet heights are worked out again.
                RouteSelectionFragment fragment = (RouteSelectionFragment) owner;
                fragment.routeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (fragment.getContext() != null) {
                    fragment.adjustSheetHeights();
                }
                break;
            }
            default:
                break;
        }
    }
}
