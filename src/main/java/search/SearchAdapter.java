/*
 * Feeds the search RecyclerView from one flat list, displayItems, which updateData rebuilds from
 * the adapter's own copies of recent items and search results. With no query and at least one
 * recent, the rows run: recents header, recent rows, places header, results. Otherwise the list
 * holds only results. HeaderItem entries are type 1 and bound by HeaderViewHolder; everything else
 * is type 2 and bound by SearchItemViewHolder, with the query highlighted. removeItemAt keeps
 * displayItems and recentItems in step when a recent row is deleted.
 */
package search;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

import app.theme.ThemeColors;

import java.util.ArrayList;
import java.util.Locale;

import model.Shortcut;

public final class SearchAdapter extends RecyclerView.Adapter {
    public SearchItemListener listener;
    public final ArrayList searchResults;
    public final ArrayList recentItems;
    /**
     * Null or empty means recents are listed and nothing is highlighted; it must be set before
     * updateData, which reads it to decide on headers.
     */
    public String query;
    public final LayoutInflater inflater;
    public final ArrayList displayItems;

    public SearchAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.searchResults = new ArrayList();
        this.recentItems = new ArrayList();
        this.displayItems = new ArrayList();
    }

    // Recent entries are only listed (after a header) while no query is typed
    public final boolean isRecentPosition(int position) {
        // With 3 recents the rows are header, r0, r1, r2, places header. Positions 1 to 3 pass;
        // positions 0 and 4 fail as headers.
        if (getItemViewType(position) == 2 && position <= this.recentItems.size()) {
            String str = this.query;
            return !(str != null && str.length() > 0) && this.recentItems.size() != 0;
        }
        return false;
    }

    public final int getItemCount() {
        return this.displayItems.size();
    }

    public final int getItemViewType(int position) {
        // Negative positions such as -1 count as headers, so isRecentPosition rejects them.
        if (position < 0) {
            return 1;
        }
        return this.displayItems.get(position) instanceof HeaderItem ? 1 : 2;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new SearchItemViewHolder(this, this.inflater.inflate(R.layout.search_list_item, parent, false));
        }
        return new HeaderViewHolder(this.inflater.inflate(R.layout.search_header_item, parent, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchItemViewHolder) {
            SearchItemViewHolder itemViewHolder = (SearchItemViewHolder) holder;
            Shortcut item = (Shortcut) this.displayItems.get(position);
            String str = this.query;
            boolean z = str != null && str.length() > 0;
            // The match ignores case. For query "mar" in "Dubai Marina", indexOf gives 6 and the
            // end is 6 + 3 = 9, so characters 6 to 8 ("Mar") are set bold and tinted with the
            // theme's primary color.
            if ((z && item.getName().toLowerCase(Locale.ROOT).contains(this.query.toLowerCase(Locale.ROOT)))) {
                String name = item.getName();
                int indexOf = name.toLowerCase(Locale.ROOT).indexOf(this.query.toLowerCase(Locale.ROOT));
                int length = this.query.length() + indexOf;
                Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(name);
                newSpannable.setSpan(new StyleSpan(1), indexOf, length, 33);
                newSpannable.setSpan(new ForegroundColorSpan(ThemeColors.resolveColor(R.attr.colorPrimaryOnBackground, itemViewHolder.nameText)), indexOf, length, 33);
                itemViewHolder.nameText.setText(newSpannable, TextView.BufferType.SPANNABLE);
                // The content description keeps the plain name, without spans.
                itemViewHolder.nameText.setContentDescription(name);
            } else {
                itemViewHolder.nameText.setText(item.getName());
                itemViewHolder.nameText.setContentDescription(item.getName());
            }
            // Only type "cluster" gets the station emoji; every other type shows the POI emoji.
            if ("cluster".equals(item.getType())) {
                itemViewHolder.typeText.setText(itemViewHolder.typeText.getContext().getString(R.string.emoji_station));
            } else {
                itemViewHolder.typeText.setText(itemViewHolder.typeText.getContext().getString(R.string.emoji_poi));
            }
        } else {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                HeaderItem headerItem = (HeaderItem) this.displayItems.get(position);
                headerViewHolder.titleText.setText(headerItem.titleRes);
                // The spoken label formats the title text into the accessibility_section string.
                headerViewHolder.titleText.setContentDescription(headerViewHolder.titleText.getContext().getString(R.string.accessibility_section, headerViewHolder.titleText.getContext().getString(headerItem.titleRes)));
            }
        }
    }

    public final void updateData(ArrayList recentItems, ArrayList searchResults) {
        this.recentItems.clear();
        // addAll copies the elements, so later changes to the caller's lists do not reach the
        // adapter.
        this.recentItems.addAll(recentItems);
        this.searchResults.clear();
        this.searchResults.addAll(searchResults);
        this.displayItems.clear();
        String str = this.query;
        // The places header separates recents from results even when there are no results.
        if ((!(str != null && str.length() > 0)) && this.recentItems.size() > 0) {
            this.displayItems.add(new HeaderItem(R.string.search_header_recents));
            this.displayItems.addAll(this.recentItems);
            this.displayItems.add(new HeaderItem(R.string.search_header_places));
        }
        this.displayItems.addAll(this.searchResults);
        notifyDataSetChanged();
    }

    /**
     * Deletes a recent row and returns its identifier, or null for an out-of-range position or a
     * header. Display position p maps to recentItems index p - 1 because the recents header sits
     * at 0, so only recent positions may be passed; SwipeToDeleteCallback keeps to this through
     * getSwipeDirs.
     */
    public final String removeItemAt(int position) {
        Shortcut item = null;
        String str = null;
        if (position >= 0) {
            ArrayList arrayList = this.displayItems;
            if (position < arrayList.size() && getItemViewType(position) == 2) {
                if (arrayList != null && (arrayList.get(position) instanceof Shortcut)) {
                    item = (Shortcut) arrayList.get(position);
                }
                str = item.getIdentifier();
                arrayList.remove(position);
                this.recentItems.remove(position - 1);
                // Example with one recent: [recents header, r0, places header, results...] loses
                // r0. Index 0 is then removed twice to drop both headers, and the three rows from
                // position 0 are reported as removed.
                if (this.recentItems.size() == 0) {
                    arrayList.remove(0);
                    arrayList.remove(0);
                    notifyItemRangeRemoved(0, 3);
                } else {
                    notifyItemRemoved(position);
                }
            }
        }
        return str;
    }
}
