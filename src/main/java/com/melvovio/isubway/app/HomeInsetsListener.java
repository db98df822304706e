package com.melvovio.isubway.app;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Hands the system bar insets of the home screen to the map view model: the status bar height
 * places the search box and the navigation bar height the advert area. Kind 0 listens on the main
 * frame, kind 1 on the root view.
 */
public final class HomeInsetsListener implements OnApplyWindowInsetsListener {
    public final HomeActivity activity;
    public final int kind;

    public HomeInsetsListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (activity.mapViewModel != null) {
            // only changes are set, so the observers do not run again for the same inset
            if (!Integer.valueOf(bars.top).equals(activity.mapViewModel.getStatusBarHeight().getValue())) {
                activity.mapViewModel.getStatusBarHeight().setValue(bars.top);
            }
            if (!Integer.valueOf(bars.bottom).equals(activity.mapViewModel.getNavigationBarHeight().getValue())) {
                activity.mapViewModel.getNavigationBarHeight().setValue(bars.bottom);
                if (kind == 1) {
                    activity.updateAdvertMargin();
                }
            }
        }
        return insets;
    }
}
