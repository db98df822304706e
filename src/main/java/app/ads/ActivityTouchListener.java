/*
 * Forwards each touch on the view it is attached to into one of four static handlers on
 * InMobiAdActivity, chosen by the action code fixed at construction, and returns that handler's
 * result.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final int action;
    public final InMobiAdActivity activity;

    public ActivityTouchListener(InMobiAdActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = this.action;
        InMobiAdActivity inMobiAdActivity = this.activity;
        // Each action routes to one of the activity's touch handlers
        switch (action) {
            case 0:
                return InMobiAdActivity.b(inMobiAdActivity, view, motionEvent);
            case 1:
                return InMobiAdActivity.c(inMobiAdActivity, view, motionEvent);
            case 2:
                return InMobiAdActivity.d(inMobiAdActivity, view, motionEvent);
            // Any action other than 0, 1 or 2 lands here, and the returned boolean tells the view
            // whether the event was consumed.
            default:
                return InMobiAdActivity.a(inMobiAdActivity, view, motionEvent);
        }
    }
}
