package internal;

import java.util.HashSet;
import java.util.Set;

/**
 * Connects to a bound service; the tasks waiting for the connection are kept under its lock.
 */
public final class ServiceConnector {
    public final Object lock = new Object();
    public final Set<Object> pendingTasks = new HashSet<>();
}
