package assetpacks;

import android.util.Log;

import java.util.List;
import java.util.Map;

import tasks.Task2;

/**
 * The client of the store's asset pack service. This app's packs are not delivered by the store,
 * so there is no service: a scan fails and the notices go nowhere.
 */
public final class PackScanner {
    private static final String TAG = "PackScanner";

    /** Reports the installed packs (name to version); the task fails without the service. */
    public Task2 scan(Map<String, Object> installedPacks) {
        Task2 task = new Task2();
        task.setException(new IllegalStateException("The asset pack service is not available."));
        return task;
    }

    public void cancelPacks(List<String> names) {
        Log.d(TAG, "cancelPacks " + names);
    }

    public void notifyPackCompleted(int sessionId, String name) {
        Log.d(TAG, "notifyPackCompleted " + sessionId + " " + name);
    }

    public void notifySessionFailed(int sessionId) {
        Log.d(TAG, "notifySessionFailed " + sessionId);
    }
}
