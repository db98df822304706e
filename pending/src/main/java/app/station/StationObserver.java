package app.station;

import androidx.lifecycle.Observer;

/**
 * The station card's observers, by mode: 0 the sheet's slide offset, 1 the saved shortcuts, 2 the
 * sheet's step, 3 the map data.
 */
public final class StationObserver implements Observer {
    public final StationFragment fragment;
    public final int mode;

    public StationObserver(StationFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        switch (mode) {
            case 0:
                fragment.onSheetSlide((Float) value);
                break;
            case 1:
                // a shortcut added or removed changes the badge and the add button
                fragment.updateShortcutIcon();
                fragment.showPanels();
                break;
            case 2:
                fragment.publishPeekHeight();
                break;
            default:
                fragment.refreshStationInfo();
                break;
        }
    }
}
