/*
 * Listens to one half of a change animation and reports it to the SchematicItemAnimator under
 * changeInfo.newHolder with the flag false, the opposite pairing to ChangeNewAnimatorListener.
 */
package app.journey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ChangeOldAnimatorListener extends AnimatorListenerAdapter {

  public final ChangeInfo changeInfo;
  public final ViewPropertyAnimator animator;
  public final SchematicItemAnimator owner;
  public final View view;

  public ChangeOldAnimatorListener(SchematicItemAnimator schematicItemAnimator,
      ChangeInfo changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view
  ) {
    owner = schematicItemAnimator;
    this.changeInfo = changeInfo;
    this.animator = viewPropertyAnimator;
    this.view = view;
  }

  @Override public final void onAnimationStart(Animator animator) {
    owner.dispatchChangeStarting(changeInfo.newHolder, false);
  }

  @Override public final void onAnimationEnd(Animator animator) {
    // Alpha and translation are reset before finishing. The holder is removed from
    // changeAnimations before dispatchFinishedWhenDone, so that call sees the list without this
    // holder.
    this.animator.setListener(null);
    view.setAlpha(1);
    view.setTranslationX(0);
    view.setTranslationY(0);
    owner.dispatchChangeFinished(changeInfo.newHolder, false);
    owner.changeAnimations.remove(changeInfo.newHolder);
    owner.dispatchFinishedWhenDone();
  }
}
