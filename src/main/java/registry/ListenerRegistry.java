package registry;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the listeners registered with a service; they are told of its updates.
 */
public class ListenerRegistry {
    public final Set<Object> listeners = new HashSet<>();
}
