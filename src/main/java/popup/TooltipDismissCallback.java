package popup;

/**
 * Told when a tooltip popup has been dismissed.
 */
public interface TooltipDismissCallback {
    void onDismiss();
}
