package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import app.shortcuts.ShortcutSearchFragment;
import app.station.StationFragment;
import search.SearchFragment;

/**
 * Lays a screen's parts out again once its views are measured, by kind: 2 the search screen's
 * header and list, 3 the shortcut search's header, 4 the station card's panels and peek height.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final View view;
    public final int kind;
    /** The measured sizes when the parts were last set. */
    private String measured;

    public GlobalLayoutListener(Object owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        // Setting a part's layout lays the screen out again: the search screens are set only when
        // their size changed, or every layout would call for another.
        if (kind != 4) {
            String size = view.getWidth() + "," + view.getHeight();
            if (size.equals(measured)) {
                return;
            }
            measured = size;
        }
        switch (kind) {
            case 2:
                ((SearchFragment) owner).updateLayoutHeights();
                break;
            case 3:
                ((ShortcutSearchFragment) owner).updateHeaderMargin();
                break;
            default:
                StationFragment station = (StationFragment) owner;
                // Setting the panels' heights lays the card out again: they are set only when a
                // measured part changed, or every layout would call for another.
                String heights = station.selectedStationName.getHeight() + "," + station.linePanel.getHeight() + ","
                        + station.addShortcutButton.getHeight() + "," + station.nearestPoiLayout.getHeight() + ","
                        + station.departuresHint.getHeight() + "," + station.selection.selectedStation;
                if (heights.equals(measured)) {
                    break;
                }
                measured = heights;
                if (station.selection != null && station.selection.selectedStation != null) {
                    station.updateStationPanelHeight();
                    station.publishPeekHeight();
                }
                break;
        }
    }
}
