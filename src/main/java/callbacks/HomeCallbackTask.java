package callbacks;

import com.melvovio.isubway.app.HomeActivity;

import app.callbacks.TaskRunner;

/**
 * A home screen step run once remote config is ready. Kind 10, on resume in blended ad mode: the
 * blended refresh takes its back-off and timer from remote config (TaskRunner kind 10).
 */
public final class HomeCallbackTask implements Runnable {
    public final HomeActivity activity;
    public final int kind;

    public HomeCallbackTask(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 10 || activity.isDestroyed()) {
            return;
        }
        new TaskRunner(activity, 10).run();
    }
}
