/*
 * Handles the previous, next and restart buttons of RouteStepFragment by moving its pager. The
 * resulting page change reaches selectStep through StepPageListener.
 */
package app.journey;

import android.view.View;

import com.melvovio.analytics.AnalyticsManager;

public final class StepNavClickListener implements View.OnClickListener {
  public final int action;
  public final RouteStepFragment owner;

  public StepNavClickListener(RouteStepFragment fragment, int i) {
    this.action = i;
    this.owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    // An action of 0 steps back and 1 steps forward; each does nothing and logs nothing at the
    // first or last page. Any other value jumps to page 0 and logs a restart, even when the pager
    // is already there.
    switch (this.action) {
      case 0:
        RouteStepFragment fragment = this.owner;
        if (fragment.stepPager.getCurrentItem() > 0) {
          fragment.stepPager.setCurrentItem(fragment.stepPager.getCurrentItem() - 1);
          AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Previous", "interaction", "button");
          return;
        }
        return;
      case 1:
        RouteStepFragment fragment2 = this.owner;
        if (fragment2.stepPager.getCurrentItem() < fragment2.adapter.getItemCount() - 1) {
          fragment2.stepPager.setCurrentItem(fragment2.stepPager.getCurrentItem() + 1);
          AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Next", "interaction", "button");
          return;
        }
        return;
      default:
        this.owner.stepPager.setCurrentItem(0);
        AnalyticsManager.getInstance().logEvent("CardView_StepByStep_Restart");
        return;
    }
  }
}
