package app.station;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import transit.routing.Station;
import poi.OfficialMapItem;

/**
 * Selection state held per fragment and kept across configuration changes.
 */
public final class SelectionViewModel extends ViewModel {

    public Station selectedStation;
    public OfficialMapItem selectedPoi;
    public MutableLiveData poiLiveData;
    public MutableLiveData linesLiveData;
    /** When the departures were last refreshed, in ms; 0 before the first refresh. */
    public MutableLiveData latestLinesRefresh;

}
