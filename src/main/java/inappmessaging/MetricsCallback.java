/*
 * Used as a Task success listener: the installation id the task yields goes to logEvent as a
 * "click" event with no detail.
 */
package inappmessaging;

import com.google.android.gms.tasks.OnSuccessListener;

import app.inappmessage.InAppMessage;

/**
 * Once the installation id is known, logs a message's click (kind 1).
 */
public final class MetricsCallback implements OnSuccessListener<String> {
    private final MetricsLogger logger;
    private final InAppMessage message;
    private final int kind;

    public MetricsCallback(MetricsLogger logger, InAppMessage message, int kind) {
        this.logger = logger;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String installationId) {
        // Called only when the id task succeeds, so a failed lookup logs nothing.
        logger.logEvent(message, "click", null, installationId);
    }
}
