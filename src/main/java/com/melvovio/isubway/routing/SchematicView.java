package com.melvovio.isubway.routing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import transit.routing.Service;

/**
 * The strip at the side of a route schematic row: the line in its colour, with a stop circle
 * where the row is a station. A walking leg is drawn dashed in the walking service's colour.
 */
public class SchematicView extends View {
    /** Row kinds of setSegment. */
    public static final int JOURNEY_START = 1;
    public static final int LEG_START = 2;
    public static final int LINE = 3;
    public static final int STOP = 4;
    public static final int LEG_END = 5;
    public static final int JOURNEY_END = 6;

    /** The network's walking service, whose colour the walking legs use. */
    public static Service walkingLine;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int segment = LINE;
    public int colour = Color.GRAY;
    public boolean walking;

    public SchematicView(Context context) {
        super(context);
    }

    public SchematicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setWalkingLineInfo(Service service) {
        walkingLine = service;
    }

    /**
     * Draws the row as the given kind of segment of the service's line.
     */
    public void setSegment(Service service, int kind) {
        segment = kind;
        walking = service != null && service.isWalking();
        Service colourSource = walking && walkingLine != null ? walkingLine : service;
        colour = parseColour(colourSource, Color.GRAY);
        invalidate();
    }

    static int parseColour(Service service, int fallback) {
        if (service == null || service.json == null) {
            return fallback;
        }
        try {
            return Color.parseColor(service.json.optString("line_background_color"));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return fallback;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float x = width / 2f;
        float stroke = Math.max(2f, width / 4f);
        linePaint.setColor(colour);
        linePaint.setStrokeWidth(stroke);
        linePaint.setPathEffect(walking ? new DashPathEffect(new float[]{stroke, stroke}, 0) : null);
        float centre = height / 2f;
        // The journey's first stop draws only below its circle and the last only above it.
        float top = segment == JOURNEY_START || segment == LEG_START ? centre : 0f;
        float bottom = segment == JOURNEY_END || segment == LEG_END ? centre : height;
        canvas.drawLine(x, top, x, bottom, linePaint);
        if (segment != LINE) {
            float radius = segment == STOP ? stroke * 0.8f : stroke * 1.4f;
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, centre, radius, fillPaint);
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth(stroke / 2f);
            fillPaint.setColor(colour);
            canvas.drawCircle(x, centre, radius, fillPaint);
        }
    }
}
