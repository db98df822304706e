/*
 * Long-press handler for the home and work cards: code 0 clears home, and every other code clears
 * work, through the fragment's clearHomeOrWork. It always returns true, so the long press is
 * consumed and no ordinary click follows it.
 */
package app.shortcuts;

import android.view.View;

public final class ShortcutLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final ShortcutsAdapter adapter;

    public ShortcutLongClickListener(ShortcutsAdapter shortcutsAdapter, int i) {
        this.action = i;
        this.adapter = shortcutsAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        int action2 = action;
        ShortcutsAdapter shortcutsAdapter = adapter;
        switch (action2) {
            case 0:
                ((ShortcutsFragment) shortcutsAdapter.fragment).clearHomeOrWork(ShortcutType.HOME);
                return true;
            default:
                ((ShortcutsFragment) shortcutsAdapter.fragment).clearHomeOrWork(ShortcutType.WORK);
                return true;
        }
    }
}
