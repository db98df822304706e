package app.callbacks;

import com.inmobi.media.jb_2;

import java.util.HashMap;

/**
 * Hands the same map to one of two calls. Kind 0 takes the first; everything else takes the
 * second.
 */
public final class MapRunnable implements Runnable {

    public final int kind;
    public final HashMap map;

    public MapRunnable(HashMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                jb_2.b(map); break;
            case 1:
            default:
                jb_2.a(map);break;
        }
    }
}
