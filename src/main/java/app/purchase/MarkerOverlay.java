package app.purchase;

/**
 * Hears whether the user may take the free trial.
 */
public interface MarkerOverlay {
    void onEligibilityResult(boolean allowed);
}
