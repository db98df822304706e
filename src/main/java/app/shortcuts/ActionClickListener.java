/*
 * Routes clicks on the shortcuts screen by the integer action fixed at construction. Action 0
 * toggles the shortcuts view model's busy flag and logs an analytics event for entering or leaving
 * that mode. Any other action calls the owner's exitMaps.
 */
package app.shortcuts;

import android.os.Bundle;
import android.view.View;

import com.melvovio.analytics.AnalyticsManager;

public final class ActionClickListener implements View.OnClickListener
{
    public final int action;
    public final ShortcutsFragment owner;

    public ActionClickListener(ShortcutsFragment shortcutsFragment, int i)
    {
        this.action = i;
        this.owner = shortcutsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view)
    {
        int buttonAction = this.action;
        ShortcutsFragment owner = this.owner;
        switch(buttonAction)
        {
            case 0:
                {
                    // A true flag means this click leaves the mode, so the "Done" event is logged
                    // with the seconds elapsed since loadedAt, which is stamped when the flag
                    // turns true.
                    if(owner.shortcutsViewModel.busyFlag().getValue())
                    {
                        long editStart = owner.shortcutsViewModel.loadedAt;
                        Bundle bundle = new Bundle();
                        // A loadedAt of 0 means no start time was stamped, so time_spent is left
                        // out of the bundle rather than reported as a huge number of seconds.
                        if(editStart != 0)
                        {
                            // Integer division truncates: 90500 ms since loadedAt logs 90.
                            bundle.putLong("time_spent", (System.currentTimeMillis() - editStart) / 1000);
                        }
                        AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Edit_Done", bundle);
                    }
                    else
                    {
                        AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Edit");
                    }
                    // The analytics event is logged before flipping the flag, so it reflects the
                    // state being left, not the state entered.
                    owner.shortcutsViewModel.busyFlag().setValue(!owner.shortcutsViewModel.busyFlag().getValue());
                    return;
                }
            default:
                owner.exitMaps();
                return;
        }
    }
}
