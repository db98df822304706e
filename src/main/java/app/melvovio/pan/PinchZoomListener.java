package app.melvovio.pan;

import android.view.ScaleGestureDetector;

import com.melvovio.svg.library.MelvovioMapView;

/**
 * <b>Detects a pinch-out gesture on the map view.</b>
 *
 *
 * When the scale factor of a pinch drops below {@code 0.7f} and the view has a pinch listener,
 * the pinch-out is logged.
 */
public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener
{
    public final MelvovioMapView mapView; /* host view; used to check the pinch listener        */

    /**
     * Constructs a {@code PinchZoomListener} bound to the given host view.
     *
     * @param view the {@link MelvovioMapView} whose pinch listener is checked
     */
    public PinchZoomListener(MelvovioMapView view)
    {
        this.mapView = view; /* store the host view reference                              */
    }

    /**
     * Always allows pinch gestures to proceed.
     *
     * @param detector the detector (not used)
     * @return always {@code true} to continue the pinch interaction
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        return true; /* allow all pinch gestures to proceed                                */
    }

    /**
     * Checks whether the current scale factor is below the pinch-out threshold (0.7f) and, if
     * so and a pinch listener is set, logs the pinch-out.
     *
     * @param detector the detector providing the scale factor
     * @return always {@code false}
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        // Math.min caps the factor at 0.7, so any factor of 0.7 or more fails the next test. Only
        // factors below it, such as 0.65, pass.
        float scaleFactor = Math.min(0.7f, detector.getScaleFactor());

        if (scaleFactor < 0.7f) {
            // The listener is only checked for presence; nothing on it is called.
            if (mapView.pinchListener != null)
            {
                SvgLog.debug(MelvovioMapView.class.getName(), "Pinch Out Detected");
            }
        }
        // Returning false tells ScaleGestureDetector the event was not handled, so it keeps
        // accumulating and the factor stays relative to the gesture's start.
        return false;
    }

    /** Called once when a pinch gesture ends. No action required. */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        /* no action required when the pinch gesture ends                                 */
    }
}
