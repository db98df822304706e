package app.interaction;

import android.widget.RelativeLayout;

import app.map.MapViewModel;

/**
 * Rechecks the sheet's slide on the main thread: the view model gets the layout's current offset.
 */
public final class SheetSlideBlock {
    public final RelativeLayout layout;
    public final MapViewModel sheet;

    public SheetSlideBlock(RelativeLayout layout, MapViewModel sheet) {
        this.layout = layout;
        this.sheet = sheet;
    }

    public void run() {
        sheet.getScrollOffset().setValue(layout.getTop());
    }
}
