/*
 * Serves as one LiveData observer class for several feeds of ShortcutSearchFragment, with kind
 * choosing the reaction. Kinds 0 and 1 rebuild the list and kind 2 refilters it. Any other kind
 * treats the change as a keyboard update and sets the search list's bottom margin.
 */
package app.shortcuts;

import android.os.Build;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.purchase.SubscriptionManager;
import util.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public final class SwitchObserver implements Observer {
	public final int kind;
	public final ShortcutSearchFragment owner;

	public SwitchObserver(ShortcutSearchFragment owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override public final void onChanged(Object arg) {
		switch (kind) {
			case 0:
				ArrayList favourites = (ArrayList) arg;
				int defaultIndex = ShortcutSearchFragment.DEFAULT_INDEX;
				owner.refreshList();
				break;
			case 1:
				ArrayList shortcuts = (ArrayList) arg;
				int defaultIndex3 = ShortcutSearchFragment.DEFAULT_INDEX;
				owner.refreshList();
				break;
			case 2:
				List searchEntities = (List) arg;
				int defaultIndex2 = ShortcutSearchFragment.DEFAULT_INDEX;
				owner.filterList();
				break;
			default:
				Integer height = (Integer) arg;
				int defaultIndex4 = ShortcutSearchFragment.DEFAULT_INDEX;
				owner.getClass();
				AppLog.debug("f0", "keyboard notify setListKeyboardOffset");
				// The notified value is not used; both heights are read from the main view model.
				int height2 = owner.mainViewModel.getKeyboardHeight().getValue();
				int navHeight = owner.mainViewModel.getNavigationHeight().getValue();
				AppLog.debug("f0", "keyboard notify setListKeyboardOffset height [" + height2 + "]");
				AppLog.debug("f0", "Set keyboard height to [" + height2 + "] with navigation height [" + navHeight + "]");
				// Without purchases, a nonzero keyboard height leaves the margin as it is, while a
				// zero height still resets it.
				if (!SubscriptionManager.getInstance().hasPurchases() && height2 != 0) {
					return;
				}
				// Above API 29 the navigation bar height is subtracted; for example, a keyboard of
				// 800 and a navigation bar of 120 give a margin of 680, and any negative result
				// becomes 0.
				int height3 = Build.VERSION.SDK_INT > 29 ? height2 - navHeight : height2;
				AppLog.debug("f0", "Set keyboard margin to [" + height3 + "]");
				if (height3 < 0) {
					height3 = 0;
				}
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.searchList.getLayoutParams();
				layoutParams.bottomMargin = height3;
				owner.searchList.setLayoutParams(layoutParams);
				return;
		}
	}
}
