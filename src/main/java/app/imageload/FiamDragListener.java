/*
 * Dragging works in screen coordinates. On a press the listener records the raw X of the touch and
 * the window's x, and each move sets x to that start plus the distance dragged and relayouts the
 * root view. All other actions go to FiamTouchListener, which dismisses on an outside touch.
 */
package app.imageload;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Lets the user drag a message window that does not fill the width sideways; an outside touch
 * dismisses it.
 */
public final class FiamDragListener extends FiamTouchListener {
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public final Object message;
    /**
     * Raw (screen) X is used because the window moves with the finger, so coordinates relative to
     * the view would shift during the drag.
     */
    private float downX;
    private int startX;

    public FiamDragListener(View dialog, Object dismiss, WindowManager.LayoutParams layoutParams,
            WindowManager windowManager, Object message) {
        super(dialog, dismiss);
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.message = message;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                startX = layoutParams.x;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a press at raw X 100 on a window at x 20, then a move to raw X 160,
                // gives x = 20 + 60 = 80.
                layoutParams.x = startX + (int) (event.getRawX() - downX);
                windowManager.updateViewLayout(view.getRootView(), layoutParams);
                return true;
            default:
                // Release, cancel and outside touches fall through, so only an outside touch is
                // consumed here.
                return super.onTouch(view, event);
        }
    }
}
