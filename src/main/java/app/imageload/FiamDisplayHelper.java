package app.imageload;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Window measurements for in-app messages.
 */
public final class FiamDisplayHelper {
    private FiamDisplayHelper() {
    }

    /** The system bar insets of the activity's window (its visible frame within the decor). */
    public static Rect getInsets(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return new Rect(visible.left, visible.top, decor.getWidth() - visible.right,
                decor.getHeight() - visible.bottom);
    }
}
