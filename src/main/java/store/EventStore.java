package store;

/**
 * The events waiting for upload.
 */
public interface EventStore {
    /** Drops the events kept longer than the store allows; returns how many went. */
    int cleanUp();
}
