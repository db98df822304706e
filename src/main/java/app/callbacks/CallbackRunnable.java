package app.callbacks;

import com.inmobi.media.j1_2;

public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final j1_2 target;

    public CallbackRunnable(j1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kinds 0 to 4 map to d, g, c, e and f, and 5 and unknown kinds call b.
        switch (kind) {
            case 0:
                j1_2.d(target);break;
            case 1:
                j1_2.g(target);break;
            case 2:
                j1_2.c(target);break;
            case 3:
                j1_2.e(target); break;
            case 4:
                j1_2.f(target); break;
            case 5:
            default:
                j1_2.b(target);break;
        }
    }
}
