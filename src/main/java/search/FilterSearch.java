/*
 * Turns a search query into the list posted to SearchViewModel's filtered results. With a
 * non-empty query it fuzzy-matches station names and POI names, plus translated station names and
 * transliterated POI names when LocaleTransliterator is enabled. It maps each matched term back to
 * its objects and reorders them so that prefix hits come first. With a null or empty query it
 * returns every station and POI, sorted. It reads the clusters and POI lists that LoadSearchList
 * posts, so those must already hold lists.
 */
package search;

import androidx.lifecycle.MutableLiveData;

import com.applovin.exoplayer2.g.f.e_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.analytics.Analytics;
import app.core.MemoryReader;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import matching.FuzzyMatch;
import model.Shortcut;
import app.data.LocaleTransliterator;
import poi.OfficialMapItem;
import transit.routing.Station;
import util.log.AppLog;

/**
 * A Kotlin coroutine lambda of arity two; SearchViewModel.filter captures viewModel and query when
 * it builds one.
 */
public final class FilterSearch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;
    public final String query;

    public FilterSearch(SearchViewModel searchViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
        this.query = str;
    }

    /**
     * The coroutine machinery calls this to get a fresh instance bound to the given continuation;
     * the scope argument is ignored because the body uses only the captured fields.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FilterSearch(this.viewModel, this.query, continuation);
    }

    /**
     * Builds a fresh instance through create and runs its body at once, with Unit as the resume
     * value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FilterSearch) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MemoryReader.checkResult(obj);
        // Fetched up front; both branches post their list to it at the end.
        MutableLiveData filteredResults = this.viewModel.getFilteredResults();
        AppLog.debug(SearchViewModel.TAG, "getFiltered");
        AppLog.debug(SearchViewModel.TAG, "start search");
        // Result holder: the non-empty-query branch replaces it with the reordered list, and the
        // else branch fills it directly.
        ArrayList arrayList = new ArrayList();
        // A null or empty query takes the else branch and lists everything instead of searching.
        if (this.query != null && !this.query.isEmpty()) {
            // Collects matched objects in discovery order. The contains check before each add
            // keeps duplicates (by equals) out, so an item found by several passes appears once.
            ArrayList arrayList2 = new ArrayList();
            // Candidate names for fuzzySearch; it first receives the station names, and the POI
            // names are appended to it later.
            ArrayList arrayList3 = new ArrayList();
            // getValue is used directly, so clusters must already hold a list or this throws.
            Iterator it = ((List) this.viewModel.getClusters().getValue()).iterator();
            while (it.hasNext()) {
                arrayList3.add(((Station) it.next()).name);
            }
            AppLog.debug(SearchViewModel.TAG, "english search");
            AppLog.debug(SearchViewModel.TAG, "fuzzy search clusters");
            // Each returned FuzzyMatch is tied back to objects only through its term string.
            ArrayList fuzzySearch = Analytics.fuzzySearch(arrayList3, this.query);
            AppLog.debug(SearchViewModel.TAG, "found [" + fuzzySearch.size() + "] clusters");
            Iterator it2 = fuzzySearch.iterator();
            while (it2.hasNext()) {
                FuzzyMatch fuzzyMatch = (FuzzyMatch) it2.next();
                // Every station whose name equals the term is added, so two stations sharing a
                // name both match one term.
                for (Station station : (List<Station>) this.viewModel.getClusters().getValue()) {
                    if (Intrinsics.areEqual(fuzzyMatch.term, station.name) && !arrayList2.contains(station)) {
                        arrayList2.add(station);
                    }
                }
            }
            // POI names are appended to the list that still holds the station names, so the second
            // fuzzySearch covers both. Only terms equal to a POI name add anything in the loop
            // below; station hits were added above.
            for (OfficialMapItem name : (List<OfficialMapItem>) this.viewModel.getPois().getValue()) {
                arrayList3.add(name.getName());
            }
            AppLog.debug(SearchViewModel.TAG, "fuzzy search POIs");
            ArrayList fuzzySearch2 = Analytics.fuzzySearch(arrayList3, this.query);
            AppLog.debug(SearchViewModel.TAG, "found [" + fuzzySearch2.size() + "] POIs");
            Iterator it3 = fuzzySearch2.iterator();
            while (it3.hasNext()) {
                FuzzyMatch fuzzyMatch2 = (FuzzyMatch) it3.next();
                for (OfficialMapItem officialMapItem : (List<OfficialMapItem>) this.viewModel.getPois().getValue()) {
                    if (Intrinsics.areEqual(fuzzyMatch2.term, officialMapItem.getName()) && !arrayList2.contains(officialMapItem)) {
                        arrayList2.add(officialMapItem);
                    }
                }
            }
            AppLog.debug(SearchViewModel.TAG, "total [" + arrayList2.size() + "] English search results");
            // The translation passes run only when the transliterator is enabled, and they only
            // add items not already found.
            if (LocaleTransliterator.getInstance().isEnabled()) {
                AppLog.debug(SearchViewModel.TAG, "additional cluster translation search");
                ArrayList arrayList4 = new ArrayList();
                Iterator it4 = ((List) this.viewModel.getClusters().getValue()).iterator();
                while (it4.hasNext()) {
                    arrayList4.add(((Station) it4.next()).getTranslatedName());
                }
                ArrayList fuzzySearch3 = Analytics.fuzzySearch(arrayList4, this.query);
                AppLog.debug(SearchViewModel.TAG, "found [" + fuzzySearch3.size() + "] Translated Clusters");
                Iterator it5 = fuzzySearch3.iterator();
                while (it5.hasNext()) {
                    FuzzyMatch fuzzyMatch3 = (FuzzyMatch) it5.next();
                    for (Station station2 : (List<Station>) this.viewModel.getClusters().getValue()) {
                        if (Intrinsics.areEqual(fuzzyMatch3.term, station2.getTranslatedName()) && !arrayList2.contains(station2)) {
                            arrayList2.add(station2);
                        }
                    }
                }
                AppLog.debug(SearchViewModel.TAG, "additional POI translation search");
                ArrayList arrayList5 = new ArrayList();
                // Only POIs whose transliteration differs from the original name are searched
                // again; unchanged names were already covered by the name pass.
                for (OfficialMapItem officialMapItem2 : (List<OfficialMapItem>) this.viewModel.getPois().getValue()) {
                    String transliterate = LocaleTransliterator.getInstance().transliterate(officialMapItem2.getName());
                    if (!Intrinsics.areEqual(officialMapItem2.getName(), transliterate)) {
                        arrayList5.add(transliterate);
                    }
                }
                ArrayList fuzzySearch4 = Analytics.fuzzySearch(arrayList5, this.query);
                AppLog.debug(SearchViewModel.TAG, "found [" + fuzzySearch4.size() + "] Translated POIs");
                Iterator it6 = fuzzySearch4.iterator();
                while (it6.hasNext()) {
                    FuzzyMatch fuzzyMatch4 = (FuzzyMatch) it6.next();
                    for (OfficialMapItem officialMapItem3 : (List<OfficialMapItem>) this.viewModel.getPois().getValue()) {
                        // The transliteration is recomputed here for each POI, so this loop makes
                        // one transliterate call per POI for every matched term.
                        if (Intrinsics.areEqual(fuzzyMatch4.term, LocaleTransliterator.getInstance().transliterate(officialMapItem3.getName())) && !arrayList2.contains(officialMapItem3)) {
                            arrayList2.add(officialMapItem3);
                        }
                    }
                }
                AppLog.debug(SearchViewModel.TAG, "finished adding translations");
            }
            AppLog.debug(SearchViewModel.TAG, "total [" + arrayList2.size() + "] search results");
            AppLog.debug(SearchViewModel.TAG, "sort");
            // Reorders in three passes over arrayList2, each keeping that list's order: names
            // starting with the query, then names containing a space followed by the query, then
            // the rest. Example: query "par" with matches [Sparrow, Central Park, Park Lane] gives
            // [Park Lane, Central Park, Sparrow].
            ArrayList arrayList6 = new ArrayList();
            // The loop casts every element to Shortcut, so each object added above must implement
            // it.
            for (Shortcut shortcut : (ArrayList<Shortcut>) arrayList2) {
                String searchableName = shortcut.getSearchableName();
                // Throws NullPointerException if an item's searchable name is null.
                Intrinsics.checkNotNullExpressionValue(searchableName, "cluster.searchableName");
                // Locale.ROOT keeps lower-casing independent of the device language, so the
                // comparison is the same on every device.
                Locale locale = Locale.ROOT;
                String lowerCase = searchableName.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                String lowerCase2 = this.query.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                // Both sides are already lower-cased, so a case-sensitive startsWith acts as a
                // case-insensitive match.
                if (StringsKt.startsWith(lowerCase, lowerCase2, false)) {
                    arrayList6.add(shortcut);
                }
            }
            for (Shortcut shortcut2 : (ArrayList<Shortcut>) arrayList2) {
                String searchableName2 = shortcut2.getSearchableName();
                Intrinsics.checkNotNullExpressionValue(searchableName2, "cluster.searchableName");
                Locale locale2 = Locale.ROOT;
                String lowerCase3 = searchableName2.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                String lowerCase4 = this.query.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerCase4, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                // The leading space means the query must begin a later word of the name; a hit in
                // the middle of a word does not count here. The contains check skips items the
                // prefix pass already placed.
                if (StringsKt.contains(lowerCase3, " " + lowerCase4, false) && !arrayList6.contains(shortcut2)) {
                    arrayList6.add(shortcut2);
                }
            }
            // The remaining fuzzy hits follow in discovery order.
            for (Shortcut shortcut3 : (ArrayList<Shortcut>) arrayList2) {
                if (!arrayList6.contains(shortcut3)) {
                    arrayList6.add(shortcut3);
                }
            }
            arrayList = arrayList6;
            AppLog.debug(SearchViewModel.TAG, "end search");
        } else {
            // Unfiltered view: all stations followed by all POIs, sorted with the e_2 comparator
            // built with 11. addAll throws NullPointerException if either list has not been
            // loaded.
            arrayList.addAll((List) this.viewModel.getClusters().getValue());
            arrayList.addAll((List) this.viewModel.getPois().getValue());
            CollectionsKt.sortWith(arrayList, new e_2(11));
            AppLog.debug(SearchViewModel.TAG, "return with size [" + arrayList.size() + "]");
        }
        // postValue hands the list to the main thread. If several filters finish before it runs,
        // only the last posted list is delivered.
        filteredResults.postValue(arrayList);
        return Unit.INSTANCE;
    }
}
