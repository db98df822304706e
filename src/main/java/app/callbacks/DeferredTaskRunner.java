/*
 * Captures a string, a flag and an options object, then on run passes all three to one of two
 * static calls chosen by the type.
 */
package app.callbacks;

import com.inmobi.media.f2_2;
import com.inmobi.media.s1_2;

public final class DeferredTaskRunner implements Runnable {
    public final boolean flag;
    public final String text;
    public final s1_2 options;
    public final int type;

    public DeferredTaskRunner(String text, boolean flag, s1_2 options, int type) {
        this.type = type;
        this.text = text;
        this.flag = flag;
        this.options = options;
    }
    @Override
    public final void run() {
        switch (type) {
            case 0:{
                f2_2.d(text, flag, options);
                break;
            }
            // Every type other than 0 takes this branch.
            default:{
                f2_2.b(text, flag, options);
                break;
            }
        }
    }
}
