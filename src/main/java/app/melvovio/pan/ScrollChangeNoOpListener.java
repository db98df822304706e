package app.melvovio.pan;

import android.view.View;

/**
 * Installing this replaces any earlier scroll listener on the view with one that ignores changes.
 */
public final class ScrollChangeNoOpListener implements View.OnScrollChangeListener
{
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        /* no action required when the scroll position changes                            */
    }
}
