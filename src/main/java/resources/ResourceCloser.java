package resources;

import storage.DataSession;

/**
 * Closes a session without passing on a failure.
 */
public interface ResourceCloser {
    Object closeQuietly(DataSession session);
}
