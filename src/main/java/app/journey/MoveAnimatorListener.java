/*
 * Tracks one item's move animation for a SchematicItemAnimator. It reports start and finish to the
 * owner and removes the holder from owner.moveAnimations when the animation ends.
 */
package app.journey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class MoveAnimatorListener extends AnimatorListenerAdapter {

    public final int fromX;
    public final int fromY;
    public final View view;
    public final RecyclerView.ViewHolder holder;
    public final SchematicItemAnimator owner;
    public final ViewPropertyAnimator animator;

    public MoveAnimatorListener(SchematicItemAnimator schematicItemAnimator,
                         RecyclerView.ViewHolder holder, int fromX,
                         View view, int fromY, ViewPropertyAnimator viewPropertyAnimator
    ) {
        this.owner = schematicItemAnimator;
        this.holder = holder;
        this.fromX = fromX;
        this.view = view;
        this.fromY = fromY;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.dispatchMoveStarting(holder);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Only axes with a nonzero stored offset are reset; for example fromX 0 and fromY 40 leave
        // translationX alone and set translationY to 0.
        if (fromX != 0) {
            view.setTranslationX(0);
        }

        if (fromY != 0) {
            view.setTranslationY(0);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clearing the listener keeps it from firing on later animations of the same view. The
        // removal comes before dispatchFinishedWhenDone, so that call sees moveAnimations without
        // this holder.
        this.animator.setListener(null);
        owner.dispatchMoveFinished(holder);
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
