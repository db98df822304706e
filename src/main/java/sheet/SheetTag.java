package sheet;

import android.view.View;

/**
 * A named listener of a home screen bottom sheet: it hears the sheet's slides and state changes,
 * and when the user drags the sheet away.
 */
public class SheetTag {
    /** The sheet's name, for logs. */
    public final String name;

    public SheetTag(String name) {
        this.name = name;
    }

    public void onSlide(View view, float offset) {
    }

    public void onStateChanged(int newState, View view) {
    }

    public void onHiddenByUser() {
    }
}
