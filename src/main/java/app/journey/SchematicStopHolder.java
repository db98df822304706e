/*
 * Caches the schematic image and extra-stop text of a stop row. position is the one mutable field,
 * and binding code sets it.
 */
package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvovio.isubway.routing.SchematicView;
import com.mxdata.dubaimetro.Market.R;

public final class SchematicStopHolder extends RecyclerView.ViewHolder{
  public final TextView extraStopText;
  public int position;
  public final SchematicView schematicImage;


  public SchematicStopHolder(View itemView) {
    super(itemView);

    this.schematicImage = itemView.findViewById(R.id.schematic_image);
    this.extraStopText = itemView.findViewById(R.id.schematic_extra_stop);
  }
}
