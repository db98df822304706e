/*
 * Turns touch gestures into map actions. For a map view, it zooms in around a double-tapped point
 * with animation, passes scroll notices to a listener, and sends confirmed taps either to a marker
 * listener or back into the view as a replayed touch event. For any other view, it turns a
 * confirmed tap into a click. The integer state given at construction decides which branch each
 * callback takes, and each branch casts the view to the type it expects, so the state and the view
 * type must agree. In state 0 the double-tap, double-tap-event and single-tap-up callbacks report
 * the gesture as consumed.
 */
package app.melvovio.pan;

import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.melvovio.analytics.AnalyticsManager;
import com.melvovio.svg.library.MelvovioMapView;

import app.analytics.Analytics;
import holders.ClickableHolder;
import app.map.station.MapFragment;

/**
 * One listener serves two view kinds. State 0 means the view is a MelvovioMapView. In any other
 * state, single taps need the view to be a ClickableHolder, and the other gestures use the
 * superclass defaults.
 */
public final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Picks the branch in every callback. It is public and not final, so it can change after
     * construction; any value other than 0 makes each callback treat the view as a non-map view.
     */
    public int state;
    /**
     * Cast on use to MelvovioMapView in state 0 and to ClickableHolder for confirmed single taps
     * in other states; a mismatch throws ClassCastException inside the callback.
     */
    public final ViewGroup view;

    /**
     * Map-view form, which delegates with state 0.
     */
    public MapGestureListener(MelvovioMapView melvovioMapView) {
        this(melvovioMapView, 0);
    }

    public MapGestureListener(ViewGroup viewGroup, int i) {
        this.state = i;
        this.view = viewGroup;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDoubleTap(MotionEvent e) {
        // Zooms in by a factor of 1.4, clamps the result, and animates scroll and scale so the
        // tapped point ends up at the view's center; returns true to consume the gesture.
        switch (this.state) {
            case 0:
                float f = MelvovioMapView.defaultScale;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "Double tap detected");
                com.google.protobuf.r_2 listenerWrapper = (com.google.protobuf.r_2) Analytics.handler;
                // The double-tap analytics event is logged only when a handler is set.
                if (listenerWrapper != null) {
                    switch (listenerWrapper.c) {
                        case 4:
                            AnalyticsManager.getInstance().logEvent("MapView_Double_Tap");
                            break;
                        default:
                            AnalyticsManager.getInstance().logEvent("MapView_Double_Tap");
                            break;
                    }
                }
                MelvovioMapView melvovioMapView = (MelvovioMapView) this.view;
                float x = e.getX();
                float y = e.getY();
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "perform double tap view x[" + x + "] y[" + y + "]");
                float scale = melvovioMapView.getScale();
                float newScale = scale * 1.4f;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "perform double tap scale[" + scale + "] new[" + newScale + "]");
                int width = melvovioMapView.getWidth();
                int height = melvovioMapView.getHeight();
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "perform double tap w[" + width + "] h[" + height + "]");
                float scrollX = (float) melvovioMapView.getScrollX();
                float scrollY = (float) melvovioMapView.getScrollY();
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "view position is x[" + scrollX + "] y[" + scrollY + "]");
                // Clamp the new scale to the view's limits, which are given in density-independent units
                float newScaleDp = newScale / melvovioMapView.getResources().getDisplayMetrics().density;
                float minScale = melvovioMapView.minScale;
                if (newScaleDp < minScale) {
                    newScale = minScale * melvovioMapView.getResources().getDisplayMetrics().density;
                }
                float adjustedScaleDp = newScale / melvovioMapView.getResources().getDisplayMetrics().density;
                float maxScale = melvovioMapView.maxScale;
                // The max check runs on the value the min check may already have raised, so if
                // minScale exceeds maxScale the max wins. Example: density 2 and scale 2.0 give
                // newScale 2.8 (1.4 in dp); with maxScale 1.2 it becomes 2.4.
                if (adjustedScaleDp > maxScale) {
                    newScale = melvovioMapView.getResources().getDisplayMetrics().density * maxScale;
                }
                // The scroll offsets and the tap position are rescaled by newScale/scale to where
                // they will lie after zooming, and the tap's new content position minus half the
                // view size gives a scroll that centers it. Example: scale 1, newScale 1.4,
                // scrollX 50, x 100 and width 400 give scaledScrollX 70, focusX 210 and scrollToX
                // 10. Note that width / 2 is integer division.
                float scaledScrollX = (scrollX / scale) * newScale;
                float scaledScrollY = (scrollY / scale) * newScale;
                float focusX = ((x / scale) * newScale) + scaledScrollX;
                float focusY = ((y / scale) * newScale) + scaledScrollY;
                float scrollToX = focusX - (width / 2);
                float scrollToY = focusY - (height / 2);
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "new scale[" + newScale + "] xScrollTo[" + scrollToX + "] yScrollTo[" + scrollToY + "]");
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "current X[" + melvovioMapView.getScrollX() + "] Y[" + melvovioMapView.getScrollY() + "]");
                // The animators start from the current scroll and scale, and the scroll targets
                // are truncated to int.
                ObjectAnimator scrollXAnimator = ObjectAnimator.ofInt(melvovioMapView, "scrollX", melvovioMapView.getScrollX(), (int) scrollToX);
                ObjectAnimator scrollYAnimator = ObjectAnimator.ofInt(melvovioMapView, "scrollY", melvovioMapView.getScrollY(), (int) scrollToY);
                // ObjectAnimator drives this value through the view's setter for the scaleOfView
                // property.
                ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(melvovioMapView, "scaleOfView", melvovioMapView.getScale(), newScale);
                // All three animators share the platform's medium animation time and are started
                // back to back, so they run together.
                int duration = melvovioMapView.getResources().getInteger(android.R.integer.config_mediumAnimTime);
                scrollXAnimator.setDuration(duration);
                scrollYAnimator.setDuration(duration);
                scaleAnimator.setDuration(duration);
                scaleAnimator.start();
                scrollXAnimator.start();
                scrollYAnimator.start();
                return true;
            default:
                // Other states fall back to the default, which returns false and does not consume
                // the event.
                return super.onDoubleTap(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDoubleTapEvent(MotionEvent e) {
        switch (this.state) {
            // In state 0, every event inside the double tap (down, move and up) is logged and
            // consumed.
            case 0:
                float f = MelvovioMapView.defaultScale;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "Double tap detected");
                return true;
            default:
                return super.onDoubleTapEvent(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        switch (this.state) {
            case 0:
                float f = MelvovioMapView.defaultScale;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onDown");
                break;
            default:
                return super.onDown(motionEvent);
        }
        return false;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.state) {
            case 0:
                float f = MelvovioMapView.defaultScale;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "Scroll detected");
                ViewGroup viewGroup = this.view;
                // The listener is notified before the default handling runs. It is cast to
                // MapFragment, and any exception from the cast or from the callback is caught and
                // ignored, so the scroll callback still returns normally.
                if (((MelvovioMapView) viewGroup).scrollListener != null) {
                    try {
                        ((MapFragment) ((MelvovioMapView) viewGroup).scrollListener).onMapScrolled();
                    } catch (Exception ignored) {
                    }
                }
                // Returns the superclass result in both branches, so the scroll is reported as not
                // consumed.
                return super.onScroll(e1, e2, distanceX, distanceY);
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (this.state) {
            case 0:
                float f = MelvovioMapView.defaultScale;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed single tap confirmed");
                // Timestamps for the replayed event: the up is stamped 100 ms after the down time.
                long downTime = SystemClock.uptimeMillis();
                long eventTime = SystemClock.uptimeMillis() + 100;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                MelvovioMapView melvovioMapView = (MelvovioMapView) this.view;
                // Adds the current scroll to the view coordinates; the marker bounds are tested
                // against the resulting point.
                float mapX = x + melvovioMapView.getScrollX();
                float mapY = y + melvovioMapView.getScrollY();
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed single tap [" + x + "] [" + y + "]");
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed single tap scroll [" + melvovioMapView.getScrollX() + "] [" + melvovioMapView.getScrollY() + "]");
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed single tap scaled [" + mapX + "] [" + mapY + "]");
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed tap getScale[" + melvovioMapView.getScale() + "]");
                // A marker counts as hit only if the marker and its bounds are both set and the
                // bounds contain the point.
                boolean fromMarkerTapped = melvovioMapView.fromMarker != null && melvovioMapView.fromMarker.bounds != null && melvovioMapView.fromMarker.bounds.contains(mapX, mapY);
                if (fromMarkerTapped) {
                    SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed fromMarker tap");
                }
                boolean toMarkerTapped = melvovioMapView.toMarker != null && melvovioMapView.toMarker.bounds != null && melvovioMapView.toMarker.bounds.contains(mapX, mapY);
                if (toMarkerTapped) {
                    SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed toMarker tap");
                }
                // A marker hit consumes the tap without reaching the map. The listener gets true
                // when the to-marker was hit, including when both were hit, and false when only
                // the from-marker was hit.
                if (toMarkerTapped || fromMarkerTapped) {
                    SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed don't dispatch tap to map");
                    if (melvovioMapView.markerTapListener != null) {
                        ((MapFragment) melvovioMapView.markerTapListener).onMarkerTapped(toMarkerTapped);
                    }
                } else {
                    SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "onSingleTapConfirmed tap on map");
                    // Replay the tap as a touch event so the map itself handles it
                    MotionEvent tapEvent = MotionEvent.obtain(downTime, eventTime, 1, x, y, 0);
                    // The flag is set before dispatching, so it is already true while the view
                    // handles the replayed event.
                    melvovioMapView.tapDispatched = true;
                    melvovioMapView.dispatchTouchEvent(tapEvent);
                }
                return true;
            default:
                ((ClickableHolder) this.view).clickListener.onClick(((ClickableHolder) this.view).clickTarget);
                return true;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // In state 0 the tap-up is consumed; confirmed single taps still arrive separately through
        // onSingleTapConfirmed.
        switch (this.state) {
            case 0:
                float f = MelvovioMapView.defaultScale;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "single tap up");
                return true;
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }
}
