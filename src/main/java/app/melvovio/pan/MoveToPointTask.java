/*
 * Runnable that jumps the map, without animation, so that a given content point sits at the view's
 * center at the current scale.
 */
package app.melvovio.pan;

import com.melvovio.svg.library.MelvovioMapView;

public final class MoveToPointTask implements Runnable {
    public final MelvovioMapView mapView;
    public final float targetX;
    public final float targetY;

    public MoveToPointTask(MelvovioMapView melvovioMapView, float x, float y) {
        this.mapView = melvovioMapView;
        this.targetX = x;
        this.targetY = y;
    }

    @Override // java.lang.Runnable
    public final void run() {
        float x = this.targetX;
        float y = this.targetY;
        float f = MelvovioMapView.defaultScale;
        SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "moveToPoint x[" + x + "] y[" + y + "]");
        MelvovioMapView melvovioMapView = this.mapView;
        float scale = melvovioMapView.getScale();
        // The scroll is the content point times the scale, minus half the view size. Example:
        // scale 2, x 300 and width 400 give 600 - 200 = 400. Width / 2 is integer division, and
        // the int casts below truncate.
        float scrollToX = (x * scale) - (melvovioMapView.getWidth() / 2);
        float scrollToY = (y * scale) - (melvovioMapView.getHeight() / 2);
        SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "moveToPoint scale[" + scale + "] xScrollTo[" + scrollToX + "] yScrollTo[" + scrollToY + "]");
        melvovioMapView.setScrollX((int) scrollToX);
        melvovioMapView.setScrollY((int) scrollToY);
    }
}
