/*
 * Reports whether a view lays out right to left, using ViewCompat's layout direction.
 */
package widget;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View helpers.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
