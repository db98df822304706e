package ads.webclient;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Events waiting to be sent in batches: items as they arrive, pending as the next batch. The
 * executor runs the sending; sink receives each batch.
 */
public final class EventQueue {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final ArrayList<PendingItem> items = new ArrayList<>();
    public final ArrayList<AdJsonObject> pending = new ArrayList<>();
    public Object config;
    public Object sink;
    /** When the app first ran; Long.MIN_VALUE when unknown. */
    public long lastRunTime = Long.MIN_VALUE;

    /**
     * A batch: the events under "events", with the configuration it was sent under.
     */
    public AdJsonObject serialize(Object config, List<AdJsonObject> events) throws JSONException {
        JSONArray array = new JSONArray();
        for (AdJsonObject event : events) {
            array.put(event.data);
        }
        AdJsonObject batch = new AdJsonObject();
        synchronized (batch.data) {
            batch.data.put("events", array);
            batch.data.put("config", String.valueOf(config));
        }
        return batch;
    }
}
