/*
 * Listener for the slide-in of a schematic stop. When the slide starts it makes the view and its
 * text visible and reports the add. At the end it detaches from the view animator, reports the
 * finish and removes the holder from additionsAnimations before calling dispatchFinishedWhenDone.
 * A cancel restores full opacity and shows the text.
 */
package app.journey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StopAddAnimatorListener extends AnimatorListenerAdapter {
    public final SchematicItemAnimator adapter;
    public final ViewPropertyAnimator animator;
    public final View contentView;
    public final RecyclerView.ViewHolder holder;
    public final TextView textView;

    public StopAddAnimatorListener(TextView tv, View coview, ViewPropertyAnimator anim, RecyclerView.ViewHolder hold, SchematicItemAnimator adapt) {
        adapter = adapt;
        holder = hold;
        textView = tv;
        contentView = coview;
        animator = anim;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        contentView.setAlpha(1.0f);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        textView.setVisibility(View.VISIBLE);
        this.animator.setListener(null);
        adapter.dispatchAddFinished(this.holder);
        // The holder is removed before dispatchFinishedWhenDone, so that call sees it as no longer
        // running.
        adapter.additionsAnimations.remove(this.holder);
        adapter.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        adapter.dispatchAddStarting(this.holder);

        textView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }
}
