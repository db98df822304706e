package disklock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock of one disk cache key; holders counts the threads that want it.
 */
public final class WriteLock {
    public final Lock lock = new ReentrantLock();
    public int holders;
}
