package app.layout;

import android.view.ViewTreeObserver;

import app.debug.AboutFragment;

/**
 * Layout passes of a screen's view, by kind: 3 the About back button, placed again once its
 * height is known, after which the listener stops.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public LayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        if (kind == 3) {
            AboutFragment fragment = (AboutFragment) owner;
            if (fragment._backButton.getHeight() > 0) {
                fragment._backButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fragment.adjustButtonMargins();
            }
        }
    }
}
