package app.purchase;

import android.view.View;

/**
 * Watches the paywall's page pager: when its height changes, the pages are built again for it.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final BaseSubscriptionDialog dialog;

    public LayoutChangeListener(BaseSubscriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        if (height != dialog.pageHeight) {
            DebugLog.debug("r", "pager height [" + dialog.pageHeight + "] -> [" + height + "]");
            dialog.pageHeight = height;
            dialog.handler.post(dialog::resizeLayout);
        }
    }
}
