package deferred;

import lazy.Provider;

/**
 * Told when a deferred dependency becomes available.
 */
public interface DeferredHandler {
    void handle(Provider provider);
}
