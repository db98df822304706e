package app.melvovio.pan;

import com.melvovio.svg.library.MelvovioMapView;

import java.lang.ref.WeakReference;

/**
 * <b>Tracks a {@link MelvovioMapView} instance with an optional label.</b>
 *
 *
 * Each handle wraps a weak reference to a {@link MelvovioMapView} -- the
 * map is never kept alive by this handle -- and an optional label.
 */
public final class MapViewHandle
{
    public static final int FLAG_NONE = 0;

    public String label;     /* optional tag identifying this instance                        */
    /**
     * Both constructors leave this at "10.0".
     */
    public String mapVersion = "10.0";
    /**
     * The handle does not keep the view alive; get() returns null once the view is collected, so
     * callers must check.
     */
    public final WeakReference<MelvovioMapView> viewRef; /* weak ref */

    /** Creates a handle without a label. */
    public MapViewHandle(MelvovioMapView view)
    {
        this.viewRef = new WeakReference<>(view); /* wrap in weak reference */
    }

    public MapViewHandle(MelvovioMapView view, String label)
    {
        this.viewRef = new WeakReference<>(view); /* wrap in weak reference */
        this.label   = label;                     /* store the label          */
    }
}
