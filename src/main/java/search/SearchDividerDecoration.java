package search;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the stock divider between search rows, in the orientation the fragment passes in from its
 * layout manager.
 */
public final class SearchDividerDecoration extends DividerItemDecoration {
    public SearchDividerDecoration(Context context, int i) {
        super(context, i);
    }

    // Leaves the item offsets unset, so the divider takes up no extra space
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    }
}
