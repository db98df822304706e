package inappmessaging;

import reactive.Maybe;

/**
 * Stores which campaigns were already shown; cachedImpressions is the list last written.
 */
public final class ImpressionStorageClient {
    public final ProtoStorageClient storage = new ProtoStorageClient();
    public Maybe cachedImpressions;
}
