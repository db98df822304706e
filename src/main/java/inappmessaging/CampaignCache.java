package inappmessaging;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import campaignproto.FetchResponse;
import reactive.Completable;

/**
 * The last fetched campaigns, written to storage and kept in memory once written.
 */
public final class CampaignCache {
    public final ProtoStorageClient storage = new ProtoStorageClient();
    public FetchResponse cachedResponse;

    public Completable put(FetchResponse response) {
        return storage.write(response).doOnComplete(new a_2(13, this, response));
    }
}
