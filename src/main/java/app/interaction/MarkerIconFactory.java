/*
 * Rasterizes a drawable at its natural size.
 */
package app.interaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Renders a drawable into the bitmap that a map marker shows.
 */
public final class MarkerIconFactory {
    private MarkerIconFactory() {
    }

    public static Bitmap fromDrawable(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, and createBitmap needs positive sizes, so
        // such drawables get a 1 by 1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // draw paints into the drawable's bounds, so they must match the bitmap first.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
