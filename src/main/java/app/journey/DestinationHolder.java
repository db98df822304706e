package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

/**
 * Row holder for the journey's last row: when it arrives.
 */
public final class DestinationHolder extends RecyclerView.ViewHolder {
    public final TextView arriveText;

    public DestinationHolder(View itemView) {
        super(itemView);
        this.arriveText = itemView.findViewById(R.id.schematic_arrive_text);
    }
}
