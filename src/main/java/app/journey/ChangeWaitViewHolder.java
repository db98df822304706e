package app.journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mxdata.dubaimetro.Market.R;

/**
 * Row holder for a change with a wait for the next service: where to change and how long to wait.
 */
public final class ChangeWaitViewHolder extends RecyclerView.ViewHolder {
    public final TextView changeText;
    public final TextView changeLink;
    public final TextView waitText;

    public ChangeWaitViewHolder(View itemView) {
        super(itemView);
        this.changeText = itemView.findViewById(R.id.schematic_change_wait_text);
        this.changeLink = itemView.findViewById(R.id.schematic_change_link);
        this.waitText = itemView.findViewById(R.id.schematic_wait_text);
    }
}
