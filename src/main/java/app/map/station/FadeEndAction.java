package app.map.station;

import android.view.View;

/**
 * Runs when a map button's fade ends: kind 0 (route button) and 1 (get-here button) faded in and
 * are now shown; kind 2 faded the route button out and it is now gone.
 */
public final class FadeEndAction implements Runnable {
    public final View view;
    public final int kind;

    public FadeEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setVisibility(kind == 2 ? View.GONE : View.VISIBLE);
    }
}
