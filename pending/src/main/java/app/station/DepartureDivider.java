package app.station;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider between the station card's departure rows.
 */
public final class DepartureDivider extends DividerItemDecoration {
    public final StationFragment fragment;

    public DepartureDivider(StationFragment fragment, Context context, int orientation) {
        super(context, orientation);
        this.fragment = fragment;
    }
}
