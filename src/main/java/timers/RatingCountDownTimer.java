package timers;

import android.app.Activity;
import android.os.CountDownTimer;

import app.ads2.AppHelper;

import java.lang.ref.WeakReference;

import usage.AppUsageInfo;
import util.log.AppLog;

/**
 * Counts down after the user returns to the map from a route card; an interaction cancels it.
 * When it runs out, the rating prompt is shown on the activity, if that is still there.
 */
public final class RatingCountDownTimer extends CountDownTimer {
    private static final long DURATION_MS = 5000L;

    public final AppUsageInfo usageInfo;
    public final WeakReference<? extends Activity> activityRef;

    public RatingCountDownTimer(AppUsageInfo usageInfo, WeakReference<? extends Activity> activityRef) {
        super(DURATION_MS, 1000L);
        this.usageInfo = usageInfo;
        this.activityRef = activityRef;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppLog.verbose(AppUsageInfo.TAG, "rating countdown " + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        usageInfo.countDownTimer = null;
        Activity activity = activityRef.get();
        if (activity != null) {
            AppHelper.showRatingPrompt(activity);
        }
    }
}
