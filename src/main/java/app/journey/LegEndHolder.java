/*
 * Keeps the station name, leg end time and schematic image of a row that closes a leg, so the
 * adapter binds them directly. Each id must exist in the row's layout, or that field is null.
 */
package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.isubway.routing.SchematicView;
import com.mxdata.dubaimetro.Market.R;

public final class LegEndHolder extends RecyclerView.ViewHolder{
  public final TextView legEndTime;
  public final SchematicView schematicImage;
  public final TextView stationName;


  public LegEndHolder(View itemView) {
    super(itemView);
    this.stationName =  itemView.findViewById(R.id.schematic_station_name);
    this.legEndTime =  itemView.findViewById(R.id.schematic_leg_end_time);

    this.schematicImage = itemView.findViewById(R.id.schematic_image);
  }
}
