/*
 * Handles a realtime remote-config update by showing a toast and rebuilding the debug menu.
 */
package app.debug;

import android.widget.Toast;

import app.remoteconfig.RealtimeListener;

public final class RemoteConfigCallback implements RealtimeListener {
    public final DebugFragment fragment;

    public RemoteConfigCallback(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.remoteconfig.RealtimeListener
    public final void onConfigUpdated() {
        int code = DebugFragment.instanceCount;
        DebugFragment debugFragment = this.fragment;
        // The update can arrive after the fragment has lost its activity, so without an activity,
        // or with a destroyed one, no toast is shown and no rebuild is done.
        if (debugFragment.getActivity() == null || debugFragment.getActivity().isDestroyed()) {
            return;
        }
        Toast.makeText(debugFragment.getActivity(), "remote config updated", Toast.LENGTH_LONG).show();
        debugFragment.buildMenu();
    }
}
