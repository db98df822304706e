/*
 * Builds the BitmapDescriptor icons the geographic map draws: station dots, station name labels
 * and POI label cards. Dots in a chosen state reuse the shared start or end drawables, while the
 * normal dot and all text labels are painted onto fresh bitmaps sized by screen density. Text
 * labels share one routine, so titles and cards match in size and font, and cards come back
 * wrapped in a StationCard with their point and poi id for placement.
 */
package app.map.station;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.mxdata.dubaimetro.Market.R;

import app.interaction.MarkerIconFactory;
import app.util.AndroidUtils;
import card.StationCard;

/**
 * Renders the geographic map's marker icons: station dots (state 1 selected as the start, 2
 * normal, 3 the start of a POI journey, 4 the end), station titles and POI label cards.
 */
public final class StationIconFactory {

    public BitmapDescriptor createStationIcon(Context context, boolean interchange, int state, String colour, RouteFragment fragment) {
        if (state != 2) {
            // States 1 and 3 share the start drawable; every other non-2 state gets the end
            // drawable.
            int drawable = state == 1 || state == 3 ? R.drawable.icon_circle_start : R.drawable.icon_circle_end;
            return BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.fromDrawable(
                    ResourcesCompat.getDrawable(context.getResources(), drawable, null)));
        }
        // Interchange dots are 14 density-scaled units across, others 10.
        int size = (int) AndroidUtils.scaleByDensity(interchange ? 14f : 10f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width size/5 on a radius of size/2 - size/10 puts the ring's outer edge on the
        // bitmap edge; at size 30 that is width 6, radius 12, outer edge 15.
        paint.setStrokeWidth(size / 5f);
        // With no colour, as drawStations passes, the ring is dark grey.
        paint.setColor(colour != null && colour.length() > 0 ? Color.parseColor(colour) : Color.DKGRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - size / 10f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /** The station's name as a text label; bold while the station is picked (selected false). */
    public BitmapDescriptor createTitleIcon(String title, boolean selected, RouteFragment fragment) {
        return BitmapDescriptorFactory.fromBitmap(textBitmap(title, !selected, Color.TRANSPARENT));
    }

    public StationCard createCard(LatLng point, String name, String poiId, String code, boolean bold, boolean boxed, RouteFragment fragment) {
        // Boxed cards get a white background so they stay readable over the map; otherwise only
        // the text shows.
        Bitmap bitmap = textBitmap(name, bold, boxed ? Color.WHITE : Color.TRANSPARENT);
        return new StationCard(point, name, poiId, code, BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    private static Bitmap textBitmap(String text, boolean bold, int background) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(AndroidUtils.scaleByDensity(12f));
        paint.setFakeBoldText(bold);
        String label = text == null ? "" : text;
        int pad = (int) AndroidUtils.scaleByDensity(4f);
        // The width is at least 1 because Bitmap.createBitmap rejects a zero width.
        int width = Math.max(1, (int) paint.measureText(label) + 2 * pad);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = (int) (metrics.descent - metrics.ascent) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        paint.setColor(Color.BLACK);
        // Ascent is negative, so pad - ascent puts the baseline low enough for the text's top to
        // sit pad below the top edge.
        canvas.drawText(label, pad, pad - metrics.ascent, paint);
        return bitmap;
    }
}
