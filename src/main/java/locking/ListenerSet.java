package locking;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners that may be added or removed while they are being notified.
 */
public final class ListenerSet extends CopyOnWriteArraySet<Object> {
}
