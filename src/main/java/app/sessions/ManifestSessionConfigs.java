package app.sessions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Session settings read from {@code <meta-data android:name="firebase_sessions_*"/>} in
 * the app's AndroidManifest. Each key is optional — returns null if absent.
 *
 * Recognised keys:
 * <ul>
 *     <li>{@code firebase_sessions_enabled} → Boolean
 *     <li>{@code firebase_sessions_sampling_rate} → Double
 *     <li>{@code firebase_sessions_sessions_restart_timeout} → Int seconds
 * </ul>
 */
public final class ManifestSessionConfigs implements SessionConfigSource {

    public final Bundle metaData;

    /**
     * Meta-data is read once, here. Every getter then queries only this Bundle.
     */
    public ManifestSessionConfigs(Context context) {
        Bundle meta = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(
                context.getPackageName(),
                PackageManager.GET_META_DATA
            );
            meta = ai.metaData;
        } catch (Throwable thrown) {
            // Any failure, including the checked PackageManager.NameNotFoundException, leaves the
            // constructor unwrapped.
            throw rethrow(thrown);
        }
        // An app with no meta-data gets Bundle.EMPTY, so the getters never see a null Bundle and
        // return null for every key.
        this.metaData = meta != null ? meta : Bundle.EMPTY;
    }

    @Override
    public Boolean isSessionEnabled() {
        // getBoolean returns false for a missing key, so presence is checked first. This keeps
        // "absent" (null) apart from an explicit false.
        return metaData.containsKey("firebase_sessions_enabled")
            ? metaData.getBoolean("firebase_sessions_enabled")
            : null;
    }

    @Override
    public Double getSamplingRate() {
        // getDouble returns 0.0 for a missing key, so absence is checked first. This keeps an
        // explicit 0.0 distinct from "unset".
        return metaData.containsKey("firebase_sessions_sampling_rate")
            ? metaData.getDouble("firebase_sessions_sampling_rate")
            : null;
    }

    @Override
    public kotlin.time.Duration getRestartTimeout() {
        if (!metaData.containsKey("firebase_sessions_sessions_restart_timeout")) return null;
        // The value is whole seconds. For example, 1800 becomes a thirty-minute timeout.
        int seconds = metaData.getInt("firebase_sessions_sessions_restart_timeout");
        return (kotlin.time.Duration) SessionDurations.ofSeconds(seconds);
    }

    @Override
    public Object refresh(kotlin.coroutines.Continuation completion) {
        // Manifest values are static for the process lifetime — nothing to refresh.
        return kotlin.Unit.INSTANCE;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates as-is. The return
        // type only lets the caller write "throw".
        throw (T) thrown;
    }
}
