package com.melvovio.isubway.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.icons.LineIconProvider;
import app.map.RoutePlannerViewModel;
import transit.routing.Service;

/**
 * A line's badge: a rounded box in the line's colour with its name (or the short label that the
 * icon set gives) in the line's text colour.
 */
public class LineView extends View {
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float radius;
    private String label = "";
    private String iconData;

    public LineView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /** Half the badge's height, in pixels; the text is sized from it. */
    public void setRadiusPixels(float radius) {
        this.radius = radius;
        textPaint.setTextSize(radius);
        requestLayout();
    }

    /** The icon set's entry for the line; a short entry is shown as the badge's label. */
    public void setIconData(String iconData) {
        this.iconData = iconData;
    }

    public void setService(Service service) {
        setLine(service);
    }

    public void setLine(Service service) {
        label = iconData != null && iconData.length() <= 4 ? iconData : service.lineName();
        boxPaint.setColor(colour(service, "line_background_color", Color.GRAY));
        textPaint.setColor(colour(service, "line_text_color", Color.WHITE));
        requestLayout();
        invalidate();
    }

    private static int colour(Service service, String key, int fallback) {
        try {
            return service.json == null ? fallback : Color.parseColor(service.json.optString(key));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return fallback;
        }
    }

    /** The badge's width: the label with half a radius of padding each side, never less than its height. */
    public int getDesiredWidth() {
        return (int) Math.max(2 * radius, textPaint.measureText(label) + radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDesiredWidth(), (int) (2 * radius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        box.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(box, radius / 2, radius / 2, boxPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(label, getWidth() / 2f, baseline, textPaint);
    }

    /**
     * The badge of a service drawn into a bitmap (for text spans), with the icon set of the route
     * planner when it is loaded.
     */
    public static Bitmap createLineBitmap(Context context, RoutePlannerViewModel model, Service service, int radius) {
        LineView view = new LineView(context);
        view.setRadiusPixels(radius);
        LineIconProvider icons = model.getRouteEngine();
        if (icons != null && icons.isReady()) {
            view.setIconData(icons.iconFor(service.code, service.iconId()));
        }
        view.setLine(service);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
