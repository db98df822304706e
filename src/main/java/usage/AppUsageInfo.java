package usage;

import android.os.CountDownTimer;

/**
 * The rating prompt's state for one HomeActivity: whether the user has seen a route card, and the
 * countdown to the prompt while it runs.
 */
public final class AppUsageInfo {
    public static final String TAG = "RatingPrompt";

    public boolean hasSeenRouteCard;
    public CountDownTimer countDownTimer;
}
