package sync;

/**
 * Something that runs work exclusively, one caller at a time.
 */
public interface SyncGuard {
}
