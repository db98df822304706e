package store;

import java.util.concurrent.atomic.AtomicReference;

import events.EventDatabase;

/**
 * A call that keeps its request's tag (a Context for a token registration) in contextProvider.
 */
public final class LocalEventDatabase extends EventDatabase {
    public final AtomicReference<Object> contextProvider;

    public LocalEventDatabase(Object tag) {
        this.contextProvider = new AtomicReference<>(tag);
    }
}
