/*
 * Defers one of two static calls on a stored target, chosen by an integer type, so one Runnable
 * class serves both.
 */
package app.callbacks;

import com.inmobi.media.w9_2;

public final class ActionRunner implements Runnable {
    public final int type;
    public final w9_2 target;

    public ActionRunner(w9_2 target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (type) {
            case 0:{
                w9_2.b(target);
                break;
            }
            // Any type other than 0 lands here.
            default:{
                w9_2.a(target);
                break;
            }
        }
    }
}
