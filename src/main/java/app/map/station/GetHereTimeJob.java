package app.map.station;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.mxdata.dubaimetro.Market.R;

import app.map.MapViewModel;
import journey.Journey;

/**
 * Shows on the get-here button how long the quickest journey from the station nearest to the user
 * takes; with no such journey, or while the route sheet is hidden (step 5), the time is hidden.
 */
public final class GetHereTimeJob implements Runnable {
    public final MapViewModel mapViewModel;
    public final MaterialCardView getHereButton;
    public final Journey journey;
    public final TextView timeText;
    public final Context context;

    public GetHereTimeJob(MapViewModel mapViewModel, MaterialCardView getHereButton, Journey journey, TextView timeText, Context context) {
        this.mapViewModel = mapViewModel;
        this.getHereButton = getHereButton;
        this.journey = journey;
        this.timeText = timeText;
        this.context = context;
    }

    @Override
    public void run() {
        Integer step = mapViewModel.getZoomStep().getValue();
        if (journey == null || !journey.isValid() || (step != null && step == 5)) {
            timeText.setVisibility(View.GONE);
            return;
        }
        int minutes = journey.totalMinutes();
        timeText.setText(context.getResources().getQuantityString(R.plurals.time_mins, minutes, minutes));
        timeText.setVisibility(View.VISIBLE);
    }
}
