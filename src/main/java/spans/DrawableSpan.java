/*
 * Draws the span's drawable at the text's x offset, moved down so that its bounds' height sits
 * centred between the line's top and bottom.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows a drawable in place of text, centred on the text line.
 */
public final class DrawableSpan extends ImageSpan {
    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // The save and restore pair undoes the translation, so the text drawn after it is not
        // shifted.
        canvas.save();
        // For example, top 0, bottom 40 and drawable height 20 give a shift of 10.
        int shift = (top + bottom - drawable.getBounds().height()) / 2;
        canvas.translate(x, shift);
        drawable.draw(canvas);
        canvas.restore();
    }
}
