/*
 * Restarts the lock countdown when a watched scrolling view moves vertically: for the about screen
 * with type 0, and for the about URL screen otherwise.
 */
package app.debug;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final int type;
    public final Fragment owner;

    public ScrollChangeListener(Fragment fragment, int type) {
        this.type = type;
        this.owner = fragment;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (this.type) {
            case 0: {
                AboutFragment aboutFragment = (AboutFragment) this.owner;
                int tagNone = AboutFragment.TAG_NONE;
                // Horizontal-only scrolls leave scrollY equal to oldScrollY and are ignored. Every
                // vertical step, however small, starts a new countdown, because
                // lockAndStartCountdown cancels the previous one.
                if (scrollY != oldScrollY) {
                    CountdownLock.lockAndStartCountdown(aboutFragment.getViewLifecycleOwner());
                }
                return;
            }
            default: {
                AboutUrlFragment aboutUrlFragment = (AboutUrlFragment) this.owner;
                int defaultFlags = AboutUrlFragment.DEFAULT_FLAGS;
                if (scrollY != oldScrollY) {
                    CountdownLock.lockAndStartCountdown(aboutUrlFragment.getViewLifecycleOwner());
                }
                return;
            }
        }
    }
}
