/*
 * Handler callback whose owner type is chosen by kind. Kind 0 routes frame messages to a
 * GifFrameLoader: code 1 delivers a ready DelayTarget and code 2 asks the loader's listener to
 * clear one. Any other kind treats the owner as a DebugActionListener and reacts only to code 0.
 */
package gif;

import android.os.Handler;
import android.os.Message;

import app.mediation.DebugActionListener;

public final class FrameHandler implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public FrameHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // Under Handler.Callback, true stops the Handler from also running its own
                // handleMessage; only a ready frame (code 1) returns true, while clear requests
                // and unknown codes return false.
                boolean z = false;
                if (msg.what == 1) {
                    ((GifFrameLoader) obj).onFrameReady((DelayTarget) msg.obj);
                    z = true;
                } else if (msg.what == 2) {
                    ((GifFrameLoader) obj).listener.clear((DelayTarget) msg.obj);
                }
                return z;
            default:
                if (msg.what != 0) {
                    return false;
                }
                DebugActionListener actionListener = (DebugActionListener) obj;
                android.support.v4.media.e_2.w(msg.obj);
                synchronized (actionListener.lock) {
                    android.support.v4.media.e_2.w(actionListener.pending);
                    throw null;
                }
        }
    }
}
