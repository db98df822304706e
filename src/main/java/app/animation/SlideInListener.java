package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.view.View;

/**
 * Once a message window is placed above its final position, fades it in while it slides down.
 */
public final class SlideInListener extends AnimatorListenerAdapter {
    public final Object animator;
    public final View view;
    public final Application application;

    public SlideInListener(Object animator, View view, Application application) {
        this.animator = animator;
        this.view = view;
        this.application = application;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animate().translationY(0f).alpha(1f).setDuration(
                application.getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(null);
    }
}
