package app.callbacks;

import com.inmobi.media.n5_2;

public final class TargetRunnable implements Runnable {

    public final int kind;
    public final n5_2 target;

    public TargetRunnable(n5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 0 runs c, 1 runs b and 2 runs d, while 3 or any other value runs e.
        switch (kind) {
            case 0:
                n5_2.c(target); break;
            case 1:
                n5_2.b(target); break;
            case 2:
                n5_2.d(target); break;
            case 3:
            default:
                n5_2.e(target);break;
        }
    }
}
