package animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.melvovio.isubway.app.HomeActivity;

/**
 * Ends a home screen view animation. Kind 7 is the search text's slide beside the swap button:
 * a view's animator keeps its listener for later animations, so the listener is taken off.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final HomeActivity activity;
    public final int kind;

    public AnimatorEndListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 7) {
            activity.staticSearchText.animate().setListener(null);
        }
    }
}
