package sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import widget.InsetsHandler;

/**
 * Applies window insets to a bottom sheet: which edges take the insets as padding or margin, as
 * the sheet was configured, and the insets last applied.
 */
public final class SheetInsetsHandler implements InsetsHandler {
    public BottomSheetBehavior behavior;
    /** Whether the bottom gesture inset is recorded. */
    public boolean handleGestureInsets;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
}
