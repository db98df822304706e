package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.o6;
import com.inmobi.media.w9_2;

public final class KeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object target;

    public KeyListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        // The handler's boolean is returned unchanged, so it decides whether the key event counts
        // as consumed.
        switch (kind) {
            case 0:
                return o6.a((o6) target, view, i, event);
            case 1:
            default:
                return w9_2.h.a((w9_2.h) target, view, i, event);
        }
    }
}
