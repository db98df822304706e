/*
 * Switches the fragment's remoteMapsView to its end state when an animation finishes: mode 0 hides
 * it with GONE, and any other mode shows it.
 */
package app.shortcuts;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Fixed at construction; only 0 hides the view, so any nonzero value means show.
     */
    public final int mode;
    public final ShortcutsFragment owner;

    public VisibilityAnimatorListener(ShortcutsFragment shortcutsFragment, int mode) {
        this.mode = mode;
        this.owner = shortcutsFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        ShortcutsFragment shortcutsFragment = this.owner;
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                shortcutsFragment.remoteMapsView.setVisibility(View.GONE);
                return;
            default:
                super.onAnimationEnd(animator);
                shortcutsFragment.remoteMapsView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
