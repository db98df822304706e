package timers;

import android.os.CountDownTimer;
import android.view.View;

import com.melvovio.isubway.advertising.AdsManager;

/**
 * The countdown after which the ad debug view drops the colour of the last interaction (kind 1).
 * Ticks every second and does nothing on a tick.
 */
public final class EventDatabase extends CountDownTimer {
    public final Object owner;
    public final Object target;
    public final int kind;

    public EventDatabase(Object owner, Object target, int kind, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Kind 1: the view goes back to white and the manager may start the next countdown.
        AdsManager manager = (AdsManager) owner;
        View view = (View) target;
        view.setBackgroundColor(view.getContext().getColor(android.R.color.white));
        manager.restrictionTimer = null;
    }
}
