package app.station;

import android.view.View;

import com.melvovio.analytics.AnalyticsManager;

import app.shortcuts.ShortcutEntry;

/**
 * The station card's buttons, by mode: 0 the departures hint, 1 refresh and 2 try again reload the
 * card (live departures are off, so these stay hidden); 3 saves the shown POI, else the station,
 * as a shortcut.
 */
public final class StationClickListener implements View.OnClickListener {
    public final StationFragment fragment;
    public final int mode;

    public StationClickListener(StationFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode != 3) {
            fragment.refreshStationInfo();
            return;
        }
        SelectionViewModel selection = fragment.selection;
        if (fragment.getContext() == null || selection.selectedStation == null) {
            return;
        }
        ShortcutEntry entry = selection.selectedPoi != null
                ? ShortcutEntry.fromItem(selection.selectedPoi)
                : ShortcutEntry.fromItem(selection.selectedStation);
        fragment.shortcutManager.addShortcut(fragment.getContext(), entry);
        AnalyticsManager.getInstance().logEvent("CardView_StationInfo_AddShortcut", "identifier", entry.id);
        fragment.addShortcutButton.setVisibility(View.GONE);
    }
}
