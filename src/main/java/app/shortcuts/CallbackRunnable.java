/*
 * Fans one string out to every listener in the owner's pendingRequests list, with kind choosing
 * the callback. Kind 0 treats the key as a URI and reports it as a selected shortcut along with
 * its last path segment; any other kind reports it as a changed query.
 */
package app.shortcuts;

import android.net.Uri;

import util.log.AppLog;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallbackRunnable implements Runnable {
	public final int kind;
	public final RemoteMapManager owner;
	public final String key;

	public CallbackRunnable(RemoteMapManager owner, String key, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.key = key;
	}

	@Override public final void run() {
		switch (kind) {
			case 0:
				ArrayList callback = owner.pendingRequests;
				String downloadKey = key;
				AppLog.debug("h", "no of callbacks = " + callback.size());
				Iterator iterator = callback.iterator();
				while (iterator.hasNext()) {
					SearchActionListener listener = (SearchActionListener) iterator.next();
					// For example, a key whose path is /maps/abc.json passes abc.json as the
					// second argument.
					listener.onShortcutSelected(downloadKey, Uri.parse(downloadKey).getLastPathSegment());
				}
				return;
			default:
				ArrayList pendingRequests = owner.pendingRequests;
				String query = key;

				for (SearchActionListener pendingRequest : (ArrayList<SearchActionListener>) pendingRequests) {
					pendingRequest.onQueryChanged(query);
				}
				return;
		}
	}
}
