package com.melvovio.isubway.routing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;

import app.map.RoutePlannerViewModel;
import app.transit.TaggedDelegate;
import journey.Journey;
import transit.routing.Service;

/**
 * The route card's preview: the journey's legs side by side, each as long as its share of the
 * journey's time, in its line's colour (walks dashed), with a stop circle where each leg starts.
 */
public class HorizontalRouteSchematicView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<float[]> legs = new ArrayList<>(); // {minutes, colour, walking}

    public HorizontalRouteSchematicView(Context context) {
        super(context);
    }

    public HorizontalRouteSchematicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the legs of the planner's current journey; none when there is no valid one. */
    public void setRoute(RoutePlannerViewModel planner) {
        legs.clear();
        Journey journey = planner.getRouteResult().getValue();
        if (journey == null || !journey.isValid()) {
            return;
        }
        for (int i = 0; i < journey.getLegCount(); i++) {
            TaggedDelegate leg = journey.leg(i);
            JSONObject serviceJson = ((JSONObject) leg.target).optJSONObject("service");
            Service service = serviceJson == null ? null : new Service(serviceJson);
            int colour = SchematicView.parseColour(service, 0xFF888888);
            legs.add(new float[]{Math.max(1, leg.getDurationMinutes()), colour, leg.isWalk() ? 1 : 0});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (float[] leg : legs) {
            total += leg[0];
        }
        if (total == 0) {
            return;
        }
        float stroke = getHeight() / 3f;
        float radius = stroke;
        float usable = getWidth() - 2 * radius;
        float y = getHeight() / 2f;
        float x = radius;
        paint.setStrokeWidth(stroke);
        for (float[] leg : legs) {
            float length = usable * leg[0] / total;
            paint.setColor((int) leg[1]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(leg[2] == 1 ? new DashPathEffect(new float[]{stroke, stroke}, 0) : null);
            canvas.drawLine(x, y, x + length, y, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, radius, paint);
            x += length;
        }
        canvas.drawCircle(x, y, radius, paint);
    }
}
