/*
 * Row holder for a walking step in the schematic list. It looks up the walk-to, walk-for and
 * show-on-map text views once, and mirrors the walk image horizontally when the layout is
 * right-to-left.
 */
package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AndroidUtils;
import com.mxdata.dubaimetro.Market.R;

public final class WalkViewHolder extends RecyclerView.ViewHolder {
    public final TextView walkTo;
    public final TextView walkFor;
    public final TextView showOnMap;
    public WalkViewHolder(View itemView) {
        super(itemView);

        walkTo = itemView.findViewById(R.id.schematic_walk_to);
        walkFor = itemView.findViewById(R.id.schematic_walk_for);
        showOnMap = itemView.findViewById(R.id.schematic_walk_show_on_map);

        if (AndroidUtils.isRtl()) {
            itemView.findViewById(R.id.walk_image).setScaleX(-1.0f);
        }
    }
}
