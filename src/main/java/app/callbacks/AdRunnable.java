package app.callbacks;

import com.inmobi.media.y7_2;

public final class AdRunnable implements Runnable {

    public final int kind;
    public final y7_2 target;

    public AdRunnable(y7_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 0 calls D and 1 calls y; 2 and any other value call A.
        switch (kind) {
            case 0:
                y7_2.D(target);break;
            case 1:
                y7_2.y(target); break;
            case 2:
            default:
                y7_2.A(target);break;
        }
    }
}
