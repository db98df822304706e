package app.imageload;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses an in-app message when the user touches outside its dialog.
 */
public class FiamTouchListener implements View.OnTouchListener {
    public final View dialog;
    /** Run (when it is a Runnable) to dismiss the message. */
    public final Object dismiss;

    public FiamTouchListener(View dialog, Object dismiss) {
        this.dialog = dialog;
        this.dismiss = dismiss;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE && dismiss instanceof Runnable) {
            ((Runnable) dismiss).run();
            return true;
        }
        return false;
    }
}
