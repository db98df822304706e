/*
 * Tracks one item's add animation for a SchematicItemAnimator: it reports start and finish to the
 * owner and removes the holder from owner.addAnimations when the animation ends.
 */
package app.journey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class AddAnimatorListener extends AnimatorListenerAdapter {

    public final RecyclerView.ViewHolder holder;
    public final SchematicItemAnimator owner;
    public final View itemView;
    public final ViewPropertyAnimator animator;

    public AddAnimatorListener(View view, ViewPropertyAnimator animator, RecyclerView.ViewHolder holder,
            SchematicItemAnimator itemAnimator) {
        this.owner = itemAnimator;
        this.holder = holder;
        this.itemView = view;
        this.animator = animator;
    }

    @Override public final void onAnimationStart(Animator animator) {
        owner.dispatchAddStarting(holder);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled add leaves the view fully opaque; onAnimationEnd still runs after a cancel
        // and does the bookkeeping.
        itemView.setAlpha(1);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view's ViewPropertyAnimator is reused for later animations, so the listener is
        // cleared first to keep it from firing again.
        this.animator.setListener(null);
        owner.dispatchAddFinished(holder);
        owner.addAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
