package app.callbacks;

import com.inmobi.media.p5_2;

public final class StringArgRunnable implements Runnable {

    public final int kind;
    public final p5_2 target;
    public final String first;
    public final String second;

    public StringArgRunnable(p5_2 target, String first, String second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Kinds 0 to 3 map to d, b, c and a, and kind 4 and any unknown value run e.
        switch (kind) {
            case 0:
                p5_2.d(target, first, second); break;
            case 1:
                p5_2.b(target, first, second); break;
            case 2:
                p5_2.c(target, first, second); break;
            case 3:
                p5_2.a(target, first, second); break;
            case 4:
            default:
                p5_2.e(target, first, second);break;
        }
    }

}
