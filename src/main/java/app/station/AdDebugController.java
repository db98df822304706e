package app.station;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The station card's departures list. Live departures are off in this app, so the card keeps the
 * list hidden and nothing adds rows to it; a row would show one departure's text.
 */
public final class AdDebugController extends RecyclerView.Adapter {
    public static final int defaultFlag = 0;
    public final Context context;
    public final ViewModel routes;
    public final FragmentActivity activity;
    public final ArrayList<String> departures = new ArrayList<>();

    public AdDebugController(Context context, ViewModel routes, FragmentActivity activity) {
        this.context = context;
        this.routes = routes;
        this.activity = activity;
    }

    /**
     * Shows a row's details as its state says.
     */
    public static void applyState(AdDebugState state, AdDebugCallback row, boolean animate) {
        row.onStateChanged(state.enabled, animate);
    }

    @Override
    public int getItemCount() {
        return departures.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(departures.get(position));
    }
}
