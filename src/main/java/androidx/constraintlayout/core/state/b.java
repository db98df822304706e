package androidx.constraintlayout.core.state;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

/**
 * A failure handler picked by kind; kind 28: the event store's database stayed locked past its
 * timeout.
 */
public final class b {
    public final int kind;

    public b(int kind) {
        this.kind = kind;
    }

    public Object apply(Object error) {
        throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) error);
    }
}
