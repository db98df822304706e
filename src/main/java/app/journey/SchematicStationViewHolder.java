/*
 * Row holder for a station in the schematic list. It finds the station name, set-off and leg time
 * text views once, when the row is created, so binding can reuse them.
 */
package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.isubway.routing.SchematicView;
import com.mxdata.dubaimetro.Market.R;

public final class SchematicStationViewHolder extends RecyclerView.ViewHolder {
    public final TextView stationName;
    public final TextView setOff;
    public final TextView legTime;

    public SchematicStationViewHolder(View itemView) {
        super(itemView);

        stationName = itemView.findViewById(R.id.schematic_station_name);
        setOff = itemView.findViewById(R.id.schematic_set_off);
        legTime = itemView.findViewById(R.id.schematic_leg_time);
        SchematicView image = itemView.findViewById(R.id.schematic_image);
    }
}
