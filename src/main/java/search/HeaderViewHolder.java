/*
 * Holds the title view of a section header row; SearchAdapter sets its text from a string resource
 * and adds a spoken section label.
 */
package search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;

    public HeaderViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.header_title);
    }
}
