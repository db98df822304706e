/*
 * Moves the city carousel one page back or forward when an arrow is clicked, wrapping around at
 * either end, and logs an analytics event for the direction. The action code fixed at construction
 * picks the direction: 0 steps left, and any other value steps right. The fragment's binding and
 * the city list are read at click time. When the binding or its carousel is missing, the page does
 * not change, but the event is still logged.
 */
package app.migration;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.melvovio.analytics.AnalyticsManager;

import binding.CityFragmentViews;
import checks.Preconditions2;

import java.util.List;

public final class CarouselArrowListener implements View.OnClickListener {
    public final int action;
    public final MigrationDialogFragment fragment;
    public final List<City> cities;

    /**
     * The list is used only to find the last index for wrapping. It may be null, and then no wrap
     * happens.
     */
    public CarouselArrowListener(MigrationDialogFragment migrationDialogFragment, List<City> list, int action) {
        this.action = action;
        this.fragment = migrationDialogFragment;
        this.cities = list;
    }

    public final void onClick(View view) {
        int action = this.action;
        List<City> cities = this.cities;
        ViewPager viewPager = null;
        MigrationDialogFragment migrationDialogFragment = this.fragment;
        switch (action) {
            case 0:
                String str = MigrationDialogFragment.TAG;
                Preconditions2.checkNotNullParameter(migrationDialogFragment, "this$0");
                CityFragmentViews viewBinding = migrationDialogFragment.binding;
                Integer viewPagerIndex;
                // The current index stays null when the view is gone, which skips both moves
                // below.
                if (viewBinding != null && viewBinding.carousel != null) {
                    viewPagerIndex = viewBinding.carousel.getCurrentItem();
                } else {
                    viewPagerIndex = null;
                }
                // Any page other than the first steps back by one. For example, with four cities
                // index 2 goes to 1, while index 0 jumps to 3 in the branch below.
                if (viewPagerIndex == null || viewPagerIndex.intValue() != 0) {
                    if (viewPagerIndex != null) {
                        viewBinding = migrationDialogFragment.binding;
                        if (viewBinding != null) {
                            viewPager = viewBinding.carousel;
                        }
                        if (viewPager != null) {
                            viewPager.setCurrentItem(viewPagerIndex.intValue() - 1);
                        }
                    }
                } else if (cities != null) {
                    // Wrap around from the first city to the last one
                    viewBinding = migrationDialogFragment.binding;
                    if (viewBinding != null) {
                        viewPager = viewBinding.carousel;
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(cities.size() - 1);
                    }
                }
                // Logged on every left click, even when the page did not change.
                AnalyticsManager.getInstance().logEvent("Migration_City_Carousel_Left");
                return;
            default:
                String str1 = MigrationDialogFragment.TAG;
                Preconditions2.checkNotNullParameter(migrationDialogFragment, "this$0");
                CityFragmentViews viewBinding1 = migrationDialogFragment.binding;
                Integer currentIndex;
                if (viewBinding1 != null && viewBinding1.carousel != null) {
                    currentIndex = viewBinding1.carousel.getCurrentItem();
                } else {
                    currentIndex = null;
                }
                // The last index is size minus one. With four cities, a click on index 3 wraps to
                // 0 and a click on index 1 moves to 2.
                Integer lastItem = cities != null ? Integer.valueOf(cities.size() - 1) : null;
                if (Preconditions2.areEqual(currentIndex, lastItem)) {
                    // Wrap around from the last city to the first one
                    CityFragmentViews viewBinding1Two = migrationDialogFragment.binding;
                    if (viewBinding1Two != null) {
                        viewPager = viewBinding1Two.carousel;
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                } else if (currentIndex != null) {
                    CityFragmentViews viewBinding1Three = migrationDialogFragment.binding;
                    if (viewBinding1Three != null) {
                        viewPager = viewBinding1Three.carousel;
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(currentIndex.intValue() + 1);
                    }
                }
                AnalyticsManager.getInstance().logEvent("Migration_City_Carousel_Right");
                return;
        }
    }
}
