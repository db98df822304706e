/*
 * Makes a stretch of text a tap target that reopens route editing for one end of the journey. A
 * kind of 0 edits the origin and any other value edits the destination. The tap does nothing
 * unless ConfigSource allows "route" for the owner's mainViewModel.
 */
package app.journey;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import config.ConfigSource;
import container.AppContainer;
import app.map.RouteEnd;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.isubway.app.AppController;

import util.log.AppLog;

public final class RouteEditSpan extends ClickableSpan {
  public final int kind;
  public final RouteSelectionFragment owner;

  public RouteEditSpan(RouteSelectionFragment fragment, int i) {
    this.kind = i;
    this.owner = fragment;
  }

  /**
   * Sets the journey direction before refreshing the route view through the controller, so the
   * refresh runs with the end being edited already chosen, and only then logs the matching
   * analytics event.
   */
  @Override
  public final void onClick(View view) {
    int mode;
    switch (this.kind) {
      case 0:
        mode = RouteSelectionFragment.DEFAULT_MODE;
        AppLog.debug("m0", "Tapped from cluster on route");
        RouteSelectionFragment fragment = this.owner;
        if (ConfigSource.isAllowed(fragment.mainViewModel, "route")) {
          fragment.journeyViewModel.getDirection().setValue(RouteEnd.FROM);
          ((AppController) AppContainer.instance.controller).refreshRouteView();
          AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_EditOrigin");
          return;
        }
        return;
      default:
        mode = RouteSelectionFragment.DEFAULT_MODE;
        AppLog.debug("m0", "Tapped to cluster on route");
        RouteSelectionFragment fragment2 = this.owner;
        if (ConfigSource.isAllowed(fragment2.mainViewModel, "route")) {
          fragment2.journeyViewModel.getDirection().setValue(RouteEnd.TO);
          ((AppController) AppContainer.instance.controller).refreshRouteView();
          AnalyticsManager.getInstance().logEvent("CardView_JourneyResult_EditDestination");
          return;
        }
        return;
    }
  }

  /**
   * Both kinds draw the same way. super applies the standard link styling first, then the
   * underline is turned off and fake bold is turned on, so the order of these calls matters.
   */
  @Override
  public final void updateDrawState(TextPaint textPaint) {
    switch (this.kind) {
      case 0:
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
        return;
      default:
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
        return;
    }
  }
}
