package locking;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock that guards the shared state of ServiceUtil.
 */
public final class LockHelper extends ReentrantLock {
}
