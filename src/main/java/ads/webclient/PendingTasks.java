package ads.webclient;

import java.util.ArrayList;
import java.util.List;

/**
 * Deferred device info reads, run together when their results are needed.
 */
public final class PendingTasks {
    public final ArrayList<DelayedTask> tasks = new ArrayList<>();

    public void add(DelayedTask task) {
        tasks.add(task);
    }

    /**
     * Runs every task in order and returns their results; the list is emptied.
     */
    public List<AdJsonObject> drain() {
        ArrayList<AdJsonObject> results = new ArrayList<>();
        for (DelayedTask task : tasks) {
            results.add(task.call());
        }
        tasks.clear();
        return results;
    }
}
