package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvovio.isubway.app.ActivityHolder;

import java.util.ArrayList;

import util.log.AppLog;

/**
 * The one process-wide receiver of screen on and off: the home screen registers it when its map
 * failed to load, and loads the map again when the screen comes back on.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
    public static ScreenStateReceiver instance;
    /** Changed only while holding this receiver's lock. */
    public final ArrayList<ActivityHolder> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug("ScreenStateReceiver", "onReceive " + intent.getAction());
        if (!Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            return;
        }
        ArrayList<ActivityHolder> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ActivityHolder holder : current) {
            if (!holder.activity.isDestroyed()) {
                holder.activity.loadMap();
            }
        }
    }
}
