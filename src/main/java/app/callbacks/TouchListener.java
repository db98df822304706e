package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.o3_2;

public final class TouchListener implements View.OnTouchListener {

    public final int kind;
    public final o3_2 target;

    public TouchListener(o3_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Kinds 0 to 2 map to d, a and c, and 3 and unknown values use b.
        switch (kind) {
            case 0:
                return o3_2.d(target, view, event);
            case 1:
                return o3_2.a(target, view, event);
            case 2:
                return o3_2.c(target, view, event);
            case 3:
            default:
                return o3_2.b(target, view, event);
        }
    }
}
