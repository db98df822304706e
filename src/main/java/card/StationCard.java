package card;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

/**
 * The label card that the geographic map shows at a journey's POI end: where it stands, the
 * name it shows, the POI and stop code it belongs to, and its rendered icon.
 */
public final class StationCard {
    public final LatLng point;
    public final String name;
    public final String poiId;
    public final String code;
    public final BitmapDescriptor icon;

    public StationCard(LatLng point, String name, String poiId, String code, BitmapDescriptor icon) {
        this.point = point;
        this.name = name;
        this.poiId = poiId;
        this.code = code;
        this.icon = icon;
    }
}
