package app.purchase;

import java.util.TimerTask;

/**
 * The paywall timer's tick: the page rotation runs on the dialog's (main thread) handler.
 */
public final class PageRotationTask extends TimerTask {
    public final BaseSubscriptionDialog dialog;
    public final Runnable rotation;

    public PageRotationTask(BaseSubscriptionDialog dialog, Runnable rotation) {
        this.dialog = dialog;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        dialog.handler.post(rotation);
    }
}
