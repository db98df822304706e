/*
 * Caches the set-off text and the see-departures link of a departure row, so the adapter that
 * binds it skips repeated findViewById lookups.
 */
package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

public final class DepartureHolder extends RecyclerView.ViewHolder{
  public final TextView departuresLink;
  public final TextView setOffText;


  public DepartureHolder(View itemView) {
    super(itemView);
    this.setOffText =  itemView.findViewById(R.id.schematic_set_off);
    this.departuresLink =  itemView.findViewById(R.id.schematic_depart_see_departures);
  }
}
