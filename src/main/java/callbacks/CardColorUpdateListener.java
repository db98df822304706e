package callbacks;

import android.animation.ValueAnimator;

import androidx.cardview.widget.CardView;

/**
 * Sets each animated colour of a card's background; kind 2 is the home screen's from/to box.
 */
public final class CardColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final CardView view;
    public final ValueAnimator animator;

    public CardColorUpdateListener(int kind, CardView view, ValueAnimator animator) {
        this.kind = kind;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setCardBackgroundColor((Integer) animator.getAnimatedValue());
    }
}
