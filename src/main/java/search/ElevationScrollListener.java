/*
 * Lifts the search header to elevation 40 once the list scrolls past its first item, and drops it
 * back to 0 when that item is fully visible again.
 */
package search;

import androidx.recyclerview.widget.RecyclerView;

public final class ElevationScrollListener extends RecyclerView.OnScrollListener {
    public final SearchFragment fragment;

    public ElevationScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // The call returns -1 when no item fits completely, which also leaves elevation at 0.
        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            fragment.searchHeader.setElevation(40.0f);
        } else {
            fragment.searchHeader.setElevation(0.0f);
        }
    }
}
