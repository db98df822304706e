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

    public GlobalLayoutListener(Object owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 2:
                ((SearchFragment) owner).updateLayoutHeights();
                break;
            case 3:
                ((ShortcutSearchFragment) owner).updateHeaderMargin();
                break;
            default:
                StationFragment station = (StationFragment) owner;
                if (station.selection != null && station.selection.selectedStation != null) {
                    station.updateStationPanelHeight();
                    station.publishPeekHeight();
                }
                break;
        }
    }
}
