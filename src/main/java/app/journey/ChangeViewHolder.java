package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

/**
 * Row holder for a change between two lines: where to change, and a link that the row may show.
 */
public final class ChangeViewHolder extends RecyclerView.ViewHolder {
    public final TextView changeText;
    public final TextView changeLink;

    public ChangeViewHolder(View itemView) {
        super(itemView);
        this.changeText = itemView.findViewById(R.id.schematic_change_text);
        this.changeLink = itemView.findViewById(R.id.schematic_change_link);
    }
}
