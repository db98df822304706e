/*
 * Restarts a delay each time the user lands on a new carousel page. Any pending run of the
 * fragment's hide task is cancelled and posted again 2500 ms later, so it fires only after
 * selections stop.
 */
package app.migration;

import androidx.viewpager.widget.ViewPager;

public final class CarouselPageListener implements ViewPager.OnPageChangeListener {
    public final MigrationDialogFragment fragment;

    public CarouselPageListener(MigrationDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        this.fragment.handler.removeCallbacks(this.fragment.hideRunnable);
        this.fragment.handler.postDelayed(this.fragment.hideRunnable, 2500L);
    }
}
