package app.layout;

import android.view.ViewTreeObserver;

import app.debug.AboutFragment;
import app.journey.RouteSelectionFragment;
import app.purchase.BaseSubscriptionDialog;
import app.purchase.SubscriptionUpsellPresenter;

/**
 * A layout pass that a screen waits for once, to size itself from views measured in it; kind
 * names the screen (3: the About screen's back button, 4: the route card, 6: the paywall after a
 * resume, 7: the paywall's tier row).
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public LayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 3: {
                // The back button now has its height: it is centred again.
                AboutFragment fragment = (AboutFragment) owner;
                if (fragment._backButton.getHeight() > 0) {
                    fragment._backButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fragment.adjustButtonMargins();
                }
                break;
            }
            case 4: {
                // The route card's title now has its height: the sheet heights are worked out again.
                RouteSelectionFragment fragment = (RouteSelectionFragment) owner;
                fragment.routeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (fragment.getContext() != null) {
                    fragment.adjustSheetHeights();
                }
                break;
            }
            case 6: {
                // The paywall is laid out again after a resume: its insets and pages are redone.
                BaseSubscriptionDialog dialog = (BaseSubscriptionDialog) owner;
                if (dialog.getView() != null) {
                    dialog.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    dialog.resizeLayout();
                }
                break;
            }
            case 7:
                // The paywall's tier row was laid out.
                ((SubscriptionUpsellPresenter) owner).bindClickListeners();
                break;
            default:
                break;
        }
    }
}
