package callbacks;

import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.isubway.app.HomeActivityTask;

/**
 * A home screen step run once remote config is ready; kind 4 sets up advertising on the UI
 * thread.
 */
public final class HomeActivityCallback implements Runnable {
    public final HomeActivity activity;
    public final int kind;

    public HomeActivityCallback(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            // Task 5 of the home screen is setUpAdvertising.
            activity.runOnUiThread(new HomeActivityTask(activity, 5));
        }
    }
}
