package app.journey;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.isubway.routing.SchematicView;
import com.mxdata.dubaimetro.Market.R;

/**
 * Row holder for the button that shows or hides a leg's passed stops, next to the schematic strip.
 */
public final class ExpandViewHolder extends RecyclerView.ViewHolder {
    public final Button expandButton;
    public final SchematicView schematicImage;

    public ExpandViewHolder(View itemView) {
        super(itemView);
        this.expandButton = itemView.findViewById(R.id.schematic_expand_button);
        this.schematicImage = itemView.findViewById(R.id.schematic_image);
    }
}
