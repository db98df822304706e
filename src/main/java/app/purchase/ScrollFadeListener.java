/*
 * Shows or hides a fade image as a scroll view moves, so that it is visible only once the content
 * has scrolled past a fixed distance.
 */
package app.purchase;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

public final class ScrollFadeListener implements View.OnScrollChangeListener {
  public final ImageView fadeView;
  /**
   * Selects the branch in onScrollChange; both branches apply the same 32dp rule.
   */
  public final int variant;

  public ScrollFadeListener(ImageView view, int variant) {
    this.variant = variant;
    this.fadeView = view;
  }

  // shows the fade view once the content is scrolled past 32dp, hides it otherwise
  @Override
  public final void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    switch (this.variant) {
      case 0:
        // 32dp is converted to pixels with the system display density. At 480 dpi, 480 / 160 × 32
        // = 96px, so scrollY 97 shows the image and 96 hides it.
        if (scrollY > Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * 32.0F) {
          if (this.fadeView.getVisibility() == View.GONE) {
            this.fadeView.setVisibility(View.VISIBLE);
          }
        } else {
          this.fadeView.setVisibility(View.GONE);
        }
        return;
      default:
        if (scrollY > Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * 32.0F) {
          if (this.fadeView.getVisibility() == View.GONE) {
            this.fadeView.setVisibility(View.VISIBLE);
          }
        } else {
          this.fadeView.setVisibility(View.GONE);
        }
        return;
    }

  }
}
