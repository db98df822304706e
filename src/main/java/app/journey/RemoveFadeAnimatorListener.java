/*
 * Listener for a plain remove fade. It reports the start; at the end it detaches itself from the
 * reusable view animator, restores full opacity, reports the finish and drops the holder from
 * removeAnimations before calling dispatchFinishedWhenDone.
 */
package app.journey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class RemoveFadeAnimatorListener extends AnimatorListenerAdapter {
    public final SchematicItemAnimator adapter;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final RecyclerView.ViewHolder holder;

    public RemoveFadeAnimatorListener(View view, ViewPropertyAnimator anim, RecyclerView.ViewHolder hold, SchematicItemAnimator adapt) {
        adapter = adapt;
        holder = hold;
        animator = anim;
        itemView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The view's animator is reused for later animations, so this listener is cleared before
        // anything else.
        this.animator.setListener(null);
        // need to reset alpha too!!
        itemView.setAlpha(1.0f);
        adapter.dispatchRemoveFinished(this.holder);
        adapter.removeAnimations.remove(this.holder);
        adapter.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        adapter.dispatchRemoveStarting(this.holder);
    }
}
