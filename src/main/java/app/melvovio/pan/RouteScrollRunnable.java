package app.melvovio.pan;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.melvovio.svg.library.MelvovioMapView;

/**
 * <b>Applies a smooth animated scroll that centres a point of the map in the view.</b>
 *
 *
 * The scroll version captured at construction time is compared against the live view counter
 * at run time; if the two differ, this instance does nothing.
 *
 *
 * <b>Animation:</b> two independent {@link android.animation.ObjectAnimator} instances drive the
 * X and Y scroll positions simultaneously.  Each uses a
 * {@link android.view.animation.LinearInterpolator} so the scroll moves at a constant speed.
 *
 *
 * <b>Target coordinates:</b> the caller supplies the position in SVG space.  These are
 * multiplied by the current scale factor to convert to screen pixels, then offset by half the
 * view dimensions to centre the point on screen.
 */
public final class RouteScrollRunnable implements Runnable
{
    /**
     * Matches view.scrollRequestCount only while no newer request has changed the counter; on a
     * mismatch run() returns without scrolling.
     */
    public final int scrollVersion;  /* scroll version at post time; stale guard           */
    public final int duration;       /* animation duration in milliseconds                 */

    /**
     * Target coordinates are in SVG units. They are converted with the scale read at run time, so
     * a zoom between posting and running is included.
     */
    public final int targetY;        /* station y position in SVG user units               */
    public final int targetX;        /* station x position in SVG user units               */

    public final MelvovioMapView view; /* target map view                                    */

    /**
     * Constructs a {@code RouteScrollRunnable} for a specific position and duration.
     *
     * @param view          the {@link MelvovioMapView} to animate scroll on
     * @param targetX       station x position in SVG user units
     * @param targetY       station y position in SVG user units
     * @param duration      animation duration in milliseconds
     * @param scrollVersion the view's scroll request counter at the time this is posted
     */
    public RouteScrollRunnable(MelvovioMapView view, int targetX, int targetY, int duration, int scrollVersion)
    {
        this.view          = view;            /* map view to animate                        */
        this.scrollVersion = scrollVersion;   /* stale guard version snapshot               */
        this.duration      = duration;        /* animation duration                         */
        this.targetY       = targetY;         /* station y in SVG units                     */
        this.targetX       = targetX;         /* station x in SVG units                     */
    }

    /**
     * Executes the smooth scroll animation, or does nothing if the scroll version is stale.
     */
    @Override
    public void run()
    {
        /* stale check: if the view's scroll counter has changed since this was posted,
         * this request is dropped                                                        */
        if (scrollVersion != view.scrollRequestCount) return;

        /* read the current scale at run time (not post time)                             */
        final float scale = view.getScale();

        /* compute target scroll positions such that the point is centred in the view     */
        final float scrollX = targetX * scale - view.getWidth()  / 2;
        // The target is centred using integer half sizes. Example: targetY 300, scale 2.0, height
        // 1001 gives 600 - 500 = 100. Results are not clamped and can be negative.
        final float scrollY = targetY * scale - view.getHeight() / 2;

        /* log the computed scroll target                                                 */
        SvgLog.debug(MelvovioMapView.class.getName(), "RouteScrollRunnable scale[" + scale + "] xScrollTo[" + scrollX + "] yScrollTo[" + scrollY + "]");

        /* build independent ObjectAnimators for scrollX and scrollY                      */
        final ObjectAnimator animX = ObjectAnimator.ofInt(
            view, "scrollX", view.getScrollX(), (int) scrollX); /* scroll x from current to target */
        // The (int) casts truncate toward zero. The animators drive the view through its
        // setScrollX and setScrollY setters by property name.
        final ObjectAnimator animY = ObjectAnimator.ofInt(
            view, "scrollY", view.getScrollY(), (int) scrollY); /* scroll y from current to target */

        /* configure X animator: set duration and linear interpolation                    */
        animX.setDuration(duration);              /* set animation duration               */
        animX.setInterpolator(new LinearInterpolator()); /* constant-speed scroll         */
        // Nothing here cancels an earlier animation, so a previous scroll may still be running
        // when this one starts.
        animX.start();                            /* start the x-axis scroll animation    */

        /* configure Y animator: same duration and interpolation as X                     */
        animY.setDuration(duration);              /* set animation duration               */
        animY.setInterpolator(new LinearInterpolator()); /* constant-speed scroll         */
        // Both axes share one duration and a linear rate, so they arrive together.
        animY.start();                            /* start the y-axis scroll animation    */
    }
}
