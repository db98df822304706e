package pool;

import java.util.ArrayDeque;

/**
 * Keeps at most maxSize released objects for reuse.
 */
public final class SizedPool {
    public final int maxSize;
    public final ArrayDeque<Object> pool = new ArrayDeque<>();

    public SizedPool(int maxSize) {
        this.maxSize = maxSize;
    }
}
