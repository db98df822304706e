package remoteconfig;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * Remote config's stored fetch and real-time stream state; writes hold lock.
 */
public final class MetadataClient {
    public static final Date NO_BACKOFF_TIME = new Date(-1L);

    public final Object lock = new Object();
    public final SharedPreferences preferences;

    public MetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** How many streams failed in a row and until when no new one may be opened. */
    public void setRealtimeBackoff(int failedStreams, Date backoffEnd) {
        synchronized (lock) {
            preferences.edit().putInt("num_failed_realtime_streams", failedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEnd.getTime()).apply();
        }
    }

    public int getFailedStreams() {
        return preferences.getInt("num_failed_realtime_streams", 0);
    }
}
