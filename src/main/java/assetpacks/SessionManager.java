package assetpacks;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lazy.Provider;

/**
 * Keeps the asset pack download sessions by id; actions on them run under its lock.
 */
public final class SessionManager {
    public static final Logger logger = new Logger();

    public final Map<Integer, PackSession> sessions = new HashMap<>();
    /** Gives the pack service client. */
    public final Provider serviceProvider;
    public final PackListener packListener;

    public SessionManager(Provider serviceProvider, PackListener packListener) {
        this.serviceProvider = serviceProvider;
        this.packListener = packListener;
    }

    public PackSession getSession(int sessionId) {
        PackSession session = sessions.get(sessionId);
        if (session == null) {
            throw new IllegalStateException("No session with id " + sessionId);
        }
        return session;
    }

    public synchronized Object runAction(SessionAction action) {
        return action.execute();
    }

    /**
     * An update bundle names exactly one pack.
     */
    public static String readPackName(Bundle bundle) {
        ArrayList<String> names = bundle.getStringArrayList("pack_names");
        if (names == null || names.isEmpty()) {
            throw new IllegalStateException("Session without pack received.");
        }
        return names.get(0);
    }

    /** Told when a pack's session ended (completed, failed or canceled). */
    public interface PackListener {
        void notifyPackFinished(String packName);
    }

    public static final class Logger {
        public void info(String format, Object... args) {
            Log.i("AssetPacks", String.format(Locale.US, format, args));
        }
    }
}
