/*
 * Listens to one half of a change animation and reports it to the SchematicItemAnimator under
 * changeInfo.oldHolder with the flag true.
 */
package app.journey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ChangeNewAnimatorListener extends AnimatorListenerAdapter {

  public final SchematicItemAnimator owner;
  public final ChangeInfo changeInfo;
  public final ViewPropertyAnimator animator;
  public final View view;

  public ChangeNewAnimatorListener(SchematicItemAnimator schematicItemAnimator,
      ChangeInfo changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view
  ) {
    owner = schematicItemAnimator;
    this.changeInfo = changeInfo;
    this.animator = viewPropertyAnimator;
    this.view = view;
  }

  @Override public final void onAnimationStart(Animator animator) {
    owner.dispatchChangeStarting(changeInfo.oldHolder, true);
  }

  @Override public final void onAnimationEnd(Animator animator) {
    // On end, the listener is cleared from the reusable animator and the view goes back to full
    // alpha with no translation. The holder is then removed before dispatchFinishedWhenDone, so
    // that call sees changeAnimations without it.
    this.animator.setListener(null);
    view.setAlpha(1);
    view.setTranslationX(0);
    view.setTranslationY(0);
    owner.dispatchChangeFinished(changeInfo.oldHolder, true);
    owner.changeAnimations.remove(changeInfo.oldHolder);
    owner.dispatchFinishedWhenDone();
  }
}
