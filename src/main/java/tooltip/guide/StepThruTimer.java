/*
 * Acts as a one-shot delay that shows the "exit step-thru" tooltip above a button when the
 * countdown ends, then counts it as shown through TooltipManager. Ticks do nothing, and in
 * right-to-left layouts the secondary button becomes the anchor.
 */
package tooltip.guide;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.LifecycleOwner;

import app.util.AndroidUtils;

import com.melvovio.isubway.app.HomeActivity;
import com.mxdata.dubaimetro.Market.R;
import com.skydoves.balloon.Balloon;


import util.log.AppLog;

public final class StepThruTimer extends CountDownTimer {
    public final TooltipManager manager;
    public final View view;
    public final LifecycleOwner owner;
    public final View secondaryView;

    public StepThruTimer(TooltipManager tooltipManager, long millisInFuture, Button exitButton, HomeActivity activity, Button button) {
        // Ticks arrive every 1000 ms, but only the finish callback does any work.
        super(millisInFuture, 1000L);
        this.manager = tooltipManager;
        this.view = exitButton;
        this.owner = activity;
        this.secondaryView = button;
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }


    @Override
    public final void onFinish() {
        try {
            AppLog.debug(TooltipManager.TAG, "stepThruCountdownTimer finish");

            // The tooltip is skipped if the exit button has been hidden by the time the delay
            // ends.
            if (view.getVisibility() == View.VISIBLE) {
                View anchor = AndroidUtils.isRtl() ? secondaryView : view;
                AppLog.debug(TooltipManager.TAG, "showStepThruTooltip");
                // The balloon dismisses itself after 10 seconds.
                Balloon.Builder builder = TooltipManager.createBalloonBuilder(owner, anchor.getContext(), R.string.tooltip_step_thru_exit, 10);
                builder.build().showAlignTop(anchor, 0, 0);
                manager.recordTooltipShown(TooltipManager.TOOLTIP_EXIT_STEP_THRU);
            } else {
                AppLog.error(TooltipManager.TAG, "cancelled step through because not visible");
            }
        } catch (Exception ex) {
            // Any error while showing is printed and swallowed, so a failed tooltip does not
            // escape the timer callback.
            ex.printStackTrace();
        }
    }
}
