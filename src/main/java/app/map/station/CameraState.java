package app.map.station;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The geographic map and what is drawn on it: the station markers, the line polylines and how
 * near the camera is (1 nearest to 4 farthest), which decides how much of them shows.
 */
public class CameraState extends Fragment {
    /** Padding in pixels around the bounds that the camera fits. */
    public static int padding = 64;

    public GoogleMap map;
    public final ArrayList<Marker> markers = new ArrayList<>();
    public final ArrayList<Polyline> polylines = new ArrayList<>();
    public int proximity = 1;

    /**
     * A station marker (tagged with its station JSON) whose station is served by several lines;
     * a marker without a station tag, such as a route end, counts as major too.
     */
    static boolean isMajor(Marker marker) {
        if (!(marker.getTag() instanceof JSONObject)) {
            return true;
        }
        JSONObject station = (JSONObject) marker.getTag();
        JSONArray lines = station.optJSONArray("lines");
        return station.optBoolean("interchange") || (lines != null && lines.length() > 1);
    }

    /** The polyline's colour at the given opacity. */
    static void setOpacity(Polyline polyline, float alpha) {
        int colour = polyline.getColor();
        polyline.setColor(((int) (alpha * 255) << 24) | (colour & 0xFFFFFF));
    }
}
