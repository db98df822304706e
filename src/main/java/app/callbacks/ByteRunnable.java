package app.callbacks;

import com.inmobi.media.ib_2;
import com.inmobi.media.k0;

public final class ByteRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final byte value;

    public ByteRunnable(Object target, byte value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Kind 0 needs an ib_2 target, and any other kind needs a k0, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ib_2.a((ib_2) target, value); break;
            case 1:
            default:
                k0.c.a((k0) target, value);break;
        }
    }
}
