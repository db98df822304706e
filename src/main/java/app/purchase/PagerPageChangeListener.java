package app.purchase;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the paywall's page index (lastLayoutWidth) on the page shown, so the automatic rotation
 * goes on from a page the user swiped to.
 */
public final class PagerPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final BaseSubscriptionDialog dialog;
    public final ViewPager2 pager;

    public PagerPageChangeListener(BaseSubscriptionDialog dialog, ViewPager2 pager) {
        this.dialog = dialog;
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.lastLayoutWidth = position;
    }
}
