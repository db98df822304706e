package app.layout;

import android.view.ViewTreeObserver;

import app.debug.AboutFragment;
import app.journey.RouteSelectionFragment;

/**
 * A layout pass that a screen waits for once, to size itself from views measured in it; kind
 * names the screen (3: the About screen's back button, 4: the route card).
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
            case 3: {
                // The back button now has its height: it is centred again.
                AboutFragment fragment = (AboutFragment) owner;
                if (fragment._backButton.getHeight() > 0) {
                    fragment._backButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fragment.adjustButtonMargins();
                }
                break;
            }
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
