package locking;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners that may be added and removed while they are being told of an event.
 */
public final class ListenerSet {
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
}
