/*
 * Owns three LiveData lists for search (stations as clusters, POIs, and filtered results), all
 * created lazily. It hands LoadSearchList to d_2.F to fill the first two and FilterSearch to
 * compute the third. Callers observe getFilteredResults, and loadSearchList must have posted its
 * lists before filter can search.
 */
package search;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.bumptech.glide.d_2;

import app.debug.ServiceProvider;
import app.map.MapViewModel;
import app.map.RoutePlannerViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import factory.LazyFactory;
import util.log.AppLog;

public final class SearchViewModel extends ViewModel {
    /**
     * Shared log tag, also used by FilterSearch and LoadSearchList.
     */
    public static final String TAG = SearchViewModel.class.getSimpleName();
    /**
     * Each list is created on first access through LazyFactory.lazy with a factory from
     * ServiceProvider, and the getters cast it to MutableLiveData.
     */
    public final Lazy filteredResults = LazyFactory.lazy(ServiceProvider.filteredListFactory);
    public final Lazy clusters = LazyFactory.lazy(ServiceProvider.clusterListFactory);
    public final Lazy pois = LazyFactory.lazy(ServiceProvider.poiListFactory);

    public final void filter(String str) {
        AppLog.debug(TAG, "filterList string [" + str + "]");
        // The query is passed unchanged, so a null or empty string reaches FilterSearch, which
        // then lists every station and POI.
        d_2.F(ViewModelKt.getViewModelScope(this), null, new FilterSearch(this, str, null), 3);
    }

    public final MutableLiveData getClusters() {
        return (MutableLiveData) this.clusters.getValue();
    }

    public final MutableLiveData getFilteredResults() {
        return (MutableLiveData) this.filteredResults.getValue();
    }

    public final MutableLiveData getPois() {
        return (MutableLiveData) this.pois.getValue();
    }

    public final void loadSearchList(Context context, RoutePlannerViewModel mapViewModel, MapViewModel sharedViewModel) {
        // Throws NullPointerException for a null context or sharedViewModel; mapViewModel may be
        // null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedViewModel, "sharedViewModel");
        AppLog.debug(TAG, "loadSearchList");
        // With no route planner or no map data yet, nothing is loaded and the lists keep their
        // previous values.
        if (mapViewModel == null || mapViewModel.getMapData2().getValue() == null) {
            return;
        }
        d_2.F(ViewModelKt.getViewModelScope(this), null, new LoadSearchList(this, mapViewModel, context, sharedViewModel, null), 3);
    }
}
