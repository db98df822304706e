/*
 * Plain holder for one station marker: its icon, bounds, label and names, hit and touch
 * rectangles, x and y position, and a zoom that the constructor sets to 1. All fields are public
 * and mutable.
 */
package app.melvovio.pan;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Marker displayed at stations
 */
public final class StationMarker
{
    public Bitmap icon;
    public RectF bounds;
    public String label;
    public String localizedName;
    public String stationName;
    public Rect hitArea;
    public Rect touchArea;
    public int x;
    public int y;
    public int zoom;

    public StationMarker()
    {
        zoom = 1;
    }
}
