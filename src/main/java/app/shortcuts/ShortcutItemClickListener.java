/*
 * Handles taps on one saved shortcut row, bound to a single ShortcutEntry and an action code. Code
 * 0 deletes the entry from the map returned by H, from the view model's shortcuts LiveData and
 * from the adapter's item list, then logs the removal. Any other code either opens search to edit
 * the entry while busyFlag is true or, outside edit mode, asks the fragment to open the entry's
 * cluster.
 */
package app.shortcuts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.AppController;

import container.AppContainer;
import util.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShortcutItemClickListener implements View.OnClickListener {
    public final int action;
    public final ShortcutsAdapter adapter;
    public final ShortcutEntry item;

    public ShortcutItemClickListener(ShortcutsAdapter shortcutsAdapter, ShortcutEntry shortcutEntry, int i) {
        this.action = i;
        this.adapter = shortcutsAdapter;
        this.item = shortcutEntry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ShortcutEntry shortcutEntry = this.item;
        ShortcutsAdapter shortcutsAdapter = this.adapter;
        switch (i) {
            case 0:
                ShortcutsFragment shortcutsFragment = (ShortcutsFragment) shortcutsAdapter.fragment;
                // Without a context nothing is removed, not even from the adapter, and no event is
                // logged.
                if (shortcutsFragment.getContext() != null) {
                    ShortcutViewModel shortcutViewModel = shortcutsFragment.shortcutsViewModel;
                    Context context = shortcutsFragment.getContext();
                    String str = shortcutEntry.id;
                    shortcutViewModel.getClass();
                    // The map from H has the entry's id removed, is posted to the shortcuts
                    // LiveData and is then passed to M with the context. Removing an absent id
                    // leaves the map unchanged.
                    HashMap shortcutMap = com.bumptech.glide.d_2.H(context);
                    shortcutMap.remove(str);
                    shortcutViewModel.shortcuts(context).postValue(shortcutMap);
                    com.bumptech.glide.d_2.M(context, shortcutMap);
                    ShortcutsAdapter shortcutsAdapter2 = shortcutsFragment.shortcutsAdapter;
                    // i2 starts at 0, so "no match" and "match at index 0" look the same. The i2 >
                    // 0 guard then skips removal in both cases, leaving position 0 to the row that
                    // clearHomeOrWork refreshes.
                    int i2 = 0;
                    int i3 = 0;
                    ArrayList arrayList;
                    while (true) {
                        arrayList = shortcutsAdapter2.items;
                        if (i3 >= arrayList.size()) {
                            break;
                        }
                        LineStartViewHolder lineStartViewHolder = (LineStartViewHolder) arrayList.get(i3);
                        // Items that are not a ShortcutEntry, such as ShortcutPlaceholderItem, are
                        // skipped. Matching is by id string, not by object identity, so a stale
                        // copy of the entry still matches.
                        if ((lineStartViewHolder instanceof ShortcutEntry) && ((ShortcutEntry) lineStartViewHolder).id.equals(shortcutEntry.id)) {
                            i2 = i3;
                            break;
                        }
                        i3++;
                    }
                    if (i2 > 0) {
                        arrayList.remove(i2);
                        shortcutsAdapter2.notifyItemRemoved(i2);
                    }
                    AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Edit_Shortcut_Remove");
                    return;
                }
                return;
            default:
                ShortcutsFragment shortcutsFragment2 = (ShortcutsFragment) shortcutsAdapter.fragment;
                shortcutsFragment2.getClass();
                AppLog.debug("r", "onClickedShortcuts [" + shortcutEntry + "]");
                // In edit mode search opens with the entry's id as ARG_existingCluster. Outside
                // edit mode the entry goes to openClusterIfAvailable, which checks the entry
                // against the current map's cluster codes.
                if (shortcutsFragment2.shortcutsViewModel.busyFlag().getValue().booleanValue()) {
                    AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Edit_Shortcut");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARG_searchType", ShortcutType.SHORTCUT);
                    bundle.putString("ARG_existingCluster", shortcutEntry.id);
                    ((AppController) AppContainer.instance.controller).openSearch(bundle);
                    return;
                }
                AnalyticsManager.getInstance().logEvent("Shortcuts_Shortcuts_Shortcut");
                shortcutsFragment2.openClusterIfAvailable(shortcutEntry);
                return;
        }
    }
}
