/*
 * Forwards each selected page to RouteStepFragment.selectStep and logs swipes. It tells swipes
 * apart from button or code moves by tracking whether a drag started.
 */
package app.journey;

import androidx.viewpager2.widget.ViewPager2;

import com.melvovio.analytics.AnalyticsManager;
import util.log.AppLog;

public final class StepPageListener extends ViewPager2.OnPageChangeCallback {
  public int lastPosition = 0;
  public final RouteStepFragment owner;
  public boolean userDragging = false;

  public StepPageListener(RouteStepFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    int step = RouteStepFragment.DEFAULT_STEP;
    AppLog.debug("q0", "onPageScrollStateChanged [" + state + "]");
    // State 1 is ViewPager2.SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE. The flag lasts from
    // the drag until the pager comes to rest, which covers the onPageSelected fired while it
    // settles.
    if (state == 0 && this.userDragging) {
      this.userDragging = false;
    }
    if (state == 1) {
      this.userDragging = true;
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    int step = RouteStepFragment.DEFAULT_STEP;
    AppLog.debug("q0", "onPageScrolled [" + position + "]");
  }

  @Override
  public final void onPageSelected(int position) {
    int step = RouteStepFragment.DEFAULT_STEP;
    AppLog.debug("q0", "onPageSelected [" + position + "]");
    this.owner.selectStep(position);
    if (this.userDragging) {
      // Direction is judged against the previous selection, so lastPosition is updated on every
      // selection, not only on swipes.
      if (this.lastPosition < position) {
        AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Next", "interaction", "swipe");
      } else {
        AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Previous", "interaction", "swipe");
      }
    }
    this.lastPosition = position;
  }
}
