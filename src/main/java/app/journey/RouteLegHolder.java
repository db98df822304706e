/*
 * Caches the views of a row that shows one ride: schematic image, line icon, line name,
 * destination and duration. The adapter binds them without repeated lookups.
 */
package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.isubway.routing.SchematicView;
import com.melvovio.isubway.view.LineView;
import com.mxdata.dubaimetro.Market.R;

public final class RouteLegHolder extends RecyclerView.ViewHolder{
  public final LineView lineIcon;
  public final TextView lineDestination;
  public final TextView lineDuration;
  public final TextView lineName;
  public final SchematicView schematicImage;


  public RouteLegHolder(View itemView) {
    super(itemView);

    // findViewById returns null when an id is absent from the inflated layout, so each row layout
    // must contain all five ids.
    this.schematicImage = itemView.findViewById(R.id.schematic_image);
    this.lineIcon =  itemView.findViewById(R.id.schematic_line_icon);
    this.lineName =  itemView.findViewById(R.id.schematic_line_name);
    this.lineDestination =  itemView.findViewById(R.id.schematic_line_destination);
    this.lineDuration =  itemView.findViewById(R.id.schematic_line_duration);
  }
}
