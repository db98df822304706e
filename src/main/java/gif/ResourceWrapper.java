/*
 * A drawable that asks the GIF state for its bitmap on every draw, so it shows whichever frame is
 * current at that moment. Alpha and color filter go to one paint with bitmap filtering on.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws the current frame of a GIF into its bounds.
 */
public final class ResourceWrapper extends Drawable {
    public final GifState state;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ResourceWrapper(GifState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap frame = state.state.getCurrentFrame();
        // A null or recycled frame draws nothing, since drawing a recycled bitmap throws.
        if (frame != null && !frame.isRecycled()) {
            // The source rectangle is null, so the whole frame is scaled into the bounds.
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
