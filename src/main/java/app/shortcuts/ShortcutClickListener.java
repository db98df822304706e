/*
 * Handles taps on the fixed controls of the shortcut list, choosing what to do from the action
 * code given at construction.
 */
package app.shortcuts;

import android.os.Bundle;
import android.view.View;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.AppController;

import container.AppContainer;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int action;
    public final ShortcutsAdapter adapter;

    public ShortcutClickListener(ShortcutsAdapter shortcutsAdapter, int i) {
        this.action = i;
        this.adapter = shortcutsAdapter;
    }

    @Override
    public final void onClick(View view) {
        int action2 = action;
        ShortcutsAdapter shortcutsAdapter = adapter;
        // Code 0 opens home and code 1 opens work through onHomeWorkClicked; every other code,
        // negatives included, takes the add-shortcut path. Each path casts adapter.fragment to
        // ShortcutsFragment.
        switch (action2) {
            case 0:
                ((ShortcutsFragment) shortcutsAdapter.fragment).onHomeWorkClicked(ShortcutType.HOME);
                return;
            case 1:
                ((ShortcutsFragment) shortcutsAdapter.fragment).onHomeWorkClicked(ShortcutType.WORK);
                return;
            default:
                ShortcutsFragment shortcutsFragment = (ShortcutsFragment) shortcutsAdapter.fragment;
                shortcutsFragment.getClass();
                Bundle bundle = new Bundle();
                // is_editing records busyFlag, the edit-mode switch, at the moment of the tap.
                // Search then opens with searchType SHORTCUT and, unlike the edit path in
                // ShortcutItemClickListener, with no ARG_existingCluster.
                bundle.putBoolean("is_editing", shortcutsFragment.shortcutsViewModel.busyFlag().getValue());
                AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Add", bundle);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("ARG_searchType", ShortcutType.SHORTCUT);
                ((AppController) AppContainer.instance.controller).openSearch(bundle2);
                return;
        }
    }
}
