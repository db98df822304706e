/*
 * Fills SearchViewModel's two source lists. It posts the POIs loaded from the route planner's POI
 * cache, then builds the station list from the map index names, leaving out hidden stations, sorts
 * it and posts it. FilterSearch reads both lists, so searching works on them only after these
 * posts are delivered.
 */
package search;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.applovin.exoplayer2.g.f.e_2;

import java.util.ArrayList;

import app.core.MemoryReader;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import transit.routing.MapIndex;
import transit.routing.Station;
import util.log.AppLog;

public final class LoadSearchList extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final RoutePlannerViewModel mapViewModel;
    public final SearchViewModel viewModel;
    public final MapViewModel sharedViewModel;

    public LoadSearchList(SearchViewModel searchViewModel, RoutePlannerViewModel mapViewModel, Context context, MapViewModel sharedViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
        this.mapViewModel = mapViewModel;
        this.context = context;
        this.sharedViewModel = sharedViewModel;
    }

    /**
     * Gives the coroutine machinery a fresh instance carrying the same four captured references.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadSearchList(this.viewModel, this.mapViewModel, this.context, this.sharedViewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSearchList) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MemoryReader.checkResult(obj);

        // POIs are posted first. postValue delivers to observers later, so a getValue right after
        // this may not yet see the new list.
        MutableLiveData tempClusters = this.viewModel.getPois();
        tempClusters.postValue(this.mapViewModel.getPoiCache().loadStations(this.context, this.mapViewModel, this.sharedViewModel));

        // SearchViewModel.loadSearchList starts this coroutine only when this value was present;
        // it is read again here and used without a null check.
        MapIndex searchData = this.mapViewModel.getMapData2().getValue();
        String[] searchableList = searchData.getNames();
        ArrayList clusterList = new ArrayList();

        // getCluster is called through getMapData2().getValue() on each iteration and must return
        // a station for every listed name, because hidden is read without a null check.
        for (String data : searchableList) {
            Station station = this.mapViewModel.getMapData2().getValue().getCluster(data);
            if (!station.hidden) {
                clusterList.add(station);
            }
        }

        // Sorted with the e_2 comparator built with 12 before posting, so FilterSearch's name
        // passes see stations in this order.
        CollectionsKt.sortWith(clusterList, new e_2(12));

        this.viewModel.getClusters().postValue(clusterList);
        AppLog.debug(SearchViewModel.TAG, "loadSearchList clusters size[" + clusterList.size() + "]");
        return Unit.INSTANCE;
    }
}
