/*
 * Bridges Firebase realtime config updates to one app listener. Each update is activated, and once
 * activation completes the listener, if present, is called; errors are only logged.
 */
package app.remoteconfig;

import android.util.Log;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/**
 * Adapter between Firebase's {@link ConfigUpdateListener} and the app-facing
 * {@link RealtimeListener}.
 */
public final class RealtimeUpdateHandler implements ConfigUpdateListener {

    public final RealtimeListener listener;
    public final RemoteConfigManager manager;

    public RealtimeUpdateHandler(
        RemoteConfigManager manager,
        RealtimeListener listener
    ) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onError(FirebaseRemoteConfigException error) {
        // Written with Log.w, so it appears even when RemoteConfigManager logging is off. Nothing
        // is activated and the listener is not called.
        Log.w(
            "d",
            "listenForRealtimeChanges - Config update error with code: " +
            o5.a_2.z(error.c),
            error
        );
    }

    @Override
    public void onUpdate(ConfigUpdate update) {
        RemoteConfigManager.log(
            "listenForRealtimeChanges - Updated keys: " + update.getUpdatedKeys()
        );
        // Every update triggers activate(). The listener, if any, is told once activation is done.
        manager.remoteConfig
            .activate()
            .addOnCompleteListener(
                task -> {
                    // The completion callback ignores task success, so the listener is called even
                    // when activation fails.
                    if (listener != null) {
                        RemoteConfigManager.log("listenForRealtimeChanges - Notify");
                        listener.onConfigUpdated();
                    }
                }
            );
    }
}
