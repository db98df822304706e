package ads.webclient;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.task.TaskRunnable;

/**
 * Settles a bottom sheet toward targetState, one animation frame at a time.
 */
public final class BottomSheetTask {
    public final View view;
    public final Object behavior;
    public int targetState;
    /** Whether a settle step is already posted. */
    public boolean settlingPosted;

    public BottomSheetTask(View view, Object behavior) {
        this.view = view;
        this.behavior = behavior;
    }

    public void continueSettlingToState(int state) {
        targetState = state;
        if (!settlingPosted) {
            ViewCompat.postOnAnimation(view, new TaskRunnable(this, 5));
            settlingPosted = true;
        }
    }
}
