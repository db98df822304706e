/*
 * Holds the name and type views of a result row and handles taps on the whole row, passing the
 * row's Shortcut and its recent flag to the adapter's listener.
 */
package search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

import java.util.ArrayList;

import model.Shortcut;

public final class SearchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView nameText;
    public final TextView typeText;
    public final SearchAdapter adapter;

    public SearchItemViewHolder(SearchAdapter searchAdapter, View view) {
        super(view);
        this.adapter = searchAdapter;
        this.nameText = (TextView) view.findViewById(R.id.searchable_name_text);
        this.typeText = (TextView) view.findViewById(R.id.searchable_type_emoji);
        view.setOnClickListener(this);
    }

    public final void onClick(View view) {
        SearchAdapter searchAdapter = this.adapter;
        // getBindingAdapterPosition is -1 when the row was removed or the data changed before
        // layout; such taps are dropped, as are all taps while no listener is set.
        if (searchAdapter.listener != null && getBindingAdapterPosition() >= 0) {
            SearchItemListener searchItemListener = searchAdapter.listener;
            int bindingAdapterPosition = getBindingAdapterPosition();
            ArrayList arrayList = searchAdapter.displayItems;
            // A row that does not hold a Shortcut is passed as null.
            searchItemListener.onSearchItemSelected(arrayList != null && (arrayList.get(bindingAdapterPosition) instanceof Shortcut) ? (Shortcut) arrayList.get(bindingAdapterPosition) : null, searchAdapter.isRecentPosition(getBindingAdapterPosition()));
        }
    }
}
