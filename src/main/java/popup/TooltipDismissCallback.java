package popup;

import com.skydoves.balloon.OnBalloonDismissListener;

/**
 * Told when a tooltip popup has been dismissed.
 */
public interface TooltipDismissCallback extends OnBalloonDismissListener {
    void onDismiss();

    @Override
    default void onBalloonDismiss() {
        onDismiss();
    }
}
