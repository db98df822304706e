package app.callbacks;

import com.inmobi.media.i7_2;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {

    public final int kind;
    public final WeakReference ref;

    public WeakRefRunnable(int kind, WeakReference ref) {
        this.kind = kind;
        this.ref = ref;
    }

    @Override
    public void run() {
        // Kind 0 calls b, and any other kind calls a.
        switch (kind) {
            case 0:
                i7_2.b(ref); break;
            case 1:
            default:
                i7_2.a(ref);break;
        }
    }
}
