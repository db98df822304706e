package tasks;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;

import tooltip.guide.TooltipManager;

/**
 * A home screen step run a moment later; kind 12, after the splash, shows the map's tooltip if one
 * is due.
 */
public final class HomeDelayedTask implements Runnable {
    public final HomeActivity activity;
    public final int kind;

    public HomeDelayedTask(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 12 && !activity.isDestroyed()) {
            TooltipManager.getInstance().showMapBasedTooltips(activity, activity.findViewById(R.id.home_main_frame),
                    activity.fromToBox, activity.mapViewModel, activity.routePlannerViewModel);
        }
    }
}
