/*
 * Holds a view or activity with a delay, a flag and a listener, and on run passes them with the
 * owner to one of two overloads of e0_2.a.
 */
package app.callbacks;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.d0_2;
import com.inmobi.media.e0_2;

public final class DelayedKeyEventRunner implements Runnable {
    public final long delayMillis;
    public final d0_2 listener;
    public final e0_2 owner;
    public final boolean immediate;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it; run casts it back
     * according to the type.
     */
    public final KeyEvent.Callback view;
    public final int type;

    public DelayedKeyEventRunner(e0_2 owner, KeyEvent.Callback view, long delayMillis, boolean immediate, d0_2 listener, int type) {
        this.type = type;
        this.owner = owner;
        this.view = view;
        this.delayMillis = delayMillis;
        this.immediate = immediate;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:{
                // Type 0 needs an Activity here, or the cast throws ClassCastException.
                e0_2.a(owner, (Activity) view, delayMillis, immediate, listener);
                break;
            }
            default:{
                e0_2.a(owner, (View) view, delayMillis, immediate, listener);
                break;
            }
        }
    }
}
