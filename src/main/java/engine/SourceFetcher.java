package engine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Loads a model's data from its source: the load in progress, the callback it reports to, and
 * data waiting to be written to the cache.
 */
public final class SourceFetcher {
    public final Helper helper;
    public final FetchCallback callback;
    public volatile ModelLoader.LoadData loadData;
    public Object dataToCache;
    public Key originalKey;

    public SourceFetcher(Helper helper, FetchCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    /** The settings of the decode job the fetcher works for. */
    public static final class Helper {
        public final DiskCacheStrategy cacheStrategy;

        public Helper(DiskCacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
        }
    }
}
