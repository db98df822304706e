/*
 * Holds the views of one arrival row in the journey list, so a RecyclerView adapter can fill the
 * station name, arrive-by text and leg time without looking them up again on every bind.
 */
package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.isubway.routing.SchematicView;
import com.mxdata.dubaimetro.Market.R;

public final class ArrivalHolder extends RecyclerView.ViewHolder{
  public final TextView arriveBy;
  public final TextView legTime;
  public final TextView stationName;


  public ArrivalHolder(View itemView) {
    super(itemView);

    this.stationName =  itemView.findViewById(R.id.schematic_station_name);
    this.arriveBy =  itemView.findViewById(R.id.schematic_arrive_by);
    this.legTime =  itemView.findViewById(R.id.schematic_leg_time);

    SchematicView schematicImage = itemView.findViewById(R.id.schematic_image);
  }
}
