/*
 * Listener for a remove animation that hides a text view while the animation runs. On start it
 * reports the removal to the animator. On end it detaches itself, reports the finish, restores the
 * view's alpha, vertical translation and text, and drops the holder from removeAnimations before
 * calling dispatchFinishedWhenDone.
 */
package app.journey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final SchematicItemAnimator adapter;
    public final ViewPropertyAnimator animator;
    public final View contentView;
    public final RecyclerView.ViewHolder holder;
    public final TextView textView;

    public RemoveAnimatorListener(TextView tv, View coview, ViewPropertyAnimator anim, RecyclerView.ViewHolder hold, SchematicItemAnimator adapt) {
        adapter = adapt;
        holder = hold;
        textView = tv;
        animator = anim;
        contentView = coview;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only the text is restored here; the Animator framework still calls onAnimationEnd after
        // a cancel, and that call does the rest.
        super.onAnimationCancel(animation);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animator.setListener(null);
        adapter.dispatchRemoveFinished(this.holder);
        contentView.setAlpha(1.0f);
        contentView.setTranslationY(0.0f);

        textView.setVisibility(View.VISIBLE);

        adapter.removeAnimations.remove(this.holder);
        adapter.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        adapter.dispatchRemoveStarting(this.holder);
        textView.setVisibility(View.INVISIBLE);
    }
}
