package locking;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock that the ad code's shared state is changed under.
 */
public final class LockHelper {
    public final ReentrantLock lock = new ReentrantLock();
}
