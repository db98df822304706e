package inappmessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.inappmessage.InAppMessage;
import installations.InstallationsApi;
import logging.Logging;

/**
 * Logs what happens to shown in-app messages and tells the app's listeners.
 */
public final class MetricsLogger {
    public final InstallationsApi installations;
    public final Executor executor;
    public final Listeners listeners = new Listeners();

    public MetricsLogger(InstallationsApi installations, Executor executor) {
        this.installations = installations;
        this.executor = executor;
    }

    /** An engagement with a message, such as "fiam_action"; counted as a conversion when asked. */
    public void logEngagement(InAppMessage message, String event, boolean conversion) {
        Logging.logd("Engagement " + event + (conversion ? " (conversion)" : ""));
    }

    /** An event of a message for this installation, with its detail (dismiss type, error reason). */
    public void logEvent(InAppMessage message, String event, Object detail, String installationId) {
        Logging.logd("Event " + event + " " + detail + " for " + installationId);
    }

    /** The app's listeners by kind of event. */
    public static final class Listeners {
        public final Map<Object, Object> dismissListeners = new HashMap<>();
        public final Map<Object, Object> clickListeners = new HashMap<>();
        public final Map<Object, Object> errorListeners = new HashMap<>();
    }
}
