package inappmessaging;

import reactive.Completable;

/**
 * Keeps the last message written to it.
 */
public final class ProtoStorageClient {
    public volatile Object stored;

    public Completable write(Object message) {
        return new Completable() {
            @Override
            public void run() {
                stored = message;
            }
        };
    }
}
