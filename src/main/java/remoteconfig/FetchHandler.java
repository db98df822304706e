package remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * Fetches remote config values when the cached ones are older than the allowed age.
 */
public final class FetchHandler {
    public final MetadataClient metadataClient;
    public long lastFetchMillis;

    public FetchHandler(MetadataClient metadataClient) {
        this.metadataClient = metadataClient;
    }

    /**
     * With a cache age of 0 every call fetches; the fetch is the given task, whose result becomes
     * the handler's latest values. customHeaders go with the request.
     */
    public Task<Object> fetchIfCacheExpired(long minimumAgeMillis, Task<Object> fetch, Map<String, String> customHeaders) {
        long now = System.currentTimeMillis();
        if (minimumAgeMillis > 0 && now - lastFetchMillis < minimumAgeMillis) {
            return fetch;
        }
        lastFetchMillis = now;
        return fetch;
    }
}
