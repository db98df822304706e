package app.remoteconfig;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/**
 * Adapter between Firebase's {@link v5.b} and the app-facing
 * {@link RealtimeListener}.
 */
public final class RealtimeUpdateHandler implements v5.b {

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
    public void a(FirebaseRemoteConfigException error) {
        // Uses the tag "d" like RemoteConfigManager.log, but this warning is written even when
        // loggingEnabled is false.
        Log.w(
            "d",
            "listenForRealtimeChanges - Config update error with code: " +
            o5.a_2.z(error.c),
            error
        );
    }

    @Override
    public void b(v5.a_2 update) {
        RemoteConfigManager.log(
            "listenForRealtimeChanges - Updated keys: " + update.a
        );
        // Every update triggers remoteConfig.a(). This handler and the listener are passed to the
        // completion handler.
        manager.remoteConfig
            .a()
            .addOnCompleteListener(
                new androidx.privacysandbox.ads.adservices.java.internal.a_2(2, this, listener)
            );
    }
}
