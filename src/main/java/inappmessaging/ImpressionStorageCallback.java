package inappmessaging;

import reactive.Maybe;
import reactivefunctions.Action;

/**
 * Once an impression list is written (kind 0 after an add, 1 after a clear), it becomes the
 * client's cached list.
 */
public final class ImpressionStorageCallback implements Action {
    private final ImpressionStorageClient client;
    private final Object impressions;
    private final int kind;

    public ImpressionStorageCallback(ImpressionStorageClient client, Object impressions, int kind) {
        this.client = client;
        this.impressions = impressions;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.cachedImpressions = Maybe.just(impressions);
    }
}
