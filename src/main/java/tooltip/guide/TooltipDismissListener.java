/*
 * Counts the search tooltip as shown only when its balloon is dismissed, by calling the manager's
 * recordTooltipShown with TOOLTIP_SEARCH.
 */
package tooltip.guide;

import popup.TooltipDismissCallback;

public final class TooltipDismissListener implements TooltipDismissCallback {
    public final TooltipManager manager;

    public TooltipDismissListener(TooltipManager tooltipManager) {
        this.manager = tooltipManager;
    }

    @Override
    public final void onDismiss() {
        manager.recordTooltipShown(TooltipManager.TOOLTIP_SEARCH);
    }
}
