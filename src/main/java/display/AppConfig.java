package display;

import android.graphics.Point;
import android.util.Size;

import androidx.fragment.app.FragmentActivity;

/**
 * Reads the size of an activity's window from its display (before API 30); WindowMetricsSizer
 * reads it from the window metrics.
 */
public class AppConfig {
    /** A setting the onboarding's subscription step reads; none is set. */
    public static String value;

    public Size currentSize(FragmentActivity context) {
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getRealSize(point);
        return new Size(point.x, point.y);
    }

    public final Size sizeFor(FragmentActivity context) {
        return currentSize(context);
    }
}
