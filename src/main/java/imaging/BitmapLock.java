package imaging;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Held while a drawable is drawn into a pooled bitmap, so that two threads never draw at once.
 */
public final class BitmapLock {
    public static final Lock LOCK = new ReentrantLock();

    private BitmapLock() {
    }
}
