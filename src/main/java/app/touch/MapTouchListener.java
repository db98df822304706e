package app.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps a drawer from taking over a gesture that starts on a scrolling view inside it (the remote
 * maps list and its cards, the About page), until the finger lifts. The owner is the screen that
 * set it; kind tells which of its views.
 */
public final class MapTouchListener implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public MapTouchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
