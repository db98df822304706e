/*
 * Draws a white square that fills the view's bounds, for the renderer it holds; the paint is set
 * up once and reused on every draw.
 */
package ads.webclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The small square drawn over a video view's corner while the ad plays.
 */
@SuppressLint("ViewConstructor")
public final class OverlayView extends View {
    public final AdRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(AdRenderer renderer, Context context) {
        super(context);
        this.renderer = renderer;
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square spans the full width and height, so only the view's layout size sets how big
        // it is.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
