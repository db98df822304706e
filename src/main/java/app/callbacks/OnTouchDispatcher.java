package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.o6;
import com.inmobi.media.w9_2;

import util.log.AppLog;

public final class OnTouchDispatcher implements View.OnTouchListener {

    public final int kind;

    public OnTouchDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                return o6.a(v, event);
            case 1:
                return w9_2.h.a(v, event);
            case 2:
            default:
                // Any other kind only logs and returns false, leaving the touch unconsumed so that
                // the view's own handling still runs.
                AppLog.debug("a1", "onTouch Time"); return false;
        }
    }
}
