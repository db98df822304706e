/*
 * Applies a stored visibility to HomeActivity's swap button when an animator ends, so the button
 * changes only once its animation finishes; a cancelled animator also reaches onAnimationEnd.
 */
package com.melvovio.isubway.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final HomeActivity activity;

    public final int visibility;

    public VisibilityAnimatorListener(HomeActivity activity, int visibility) {
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        HomeActivity homeActivity = activity;
        homeActivity.swapButton.setVisibility(visibility);
    }
}
