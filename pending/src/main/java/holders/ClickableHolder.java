package holders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.melvovio.pan.MapGestureListener;

/**
 * A container that reports a confirmed single tap anywhere on it, including over its children, as
 * a click on its click target.
 */
public class ClickableHolder extends FrameLayout {
    public View.OnClickListener clickListener;
    public View clickTarget;
    private final GestureDetector gestureDetector;

    public ClickableHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new MapGestureListener(this, 1));
        clickTarget = this;
    }

    /** Performs the holder's click. */
    public static void handle(ClickableHolder holder) {
        if (holder.clickListener != null) {
            holder.clickListener.onClick(holder.clickTarget);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (clickListener != null) {
            gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
