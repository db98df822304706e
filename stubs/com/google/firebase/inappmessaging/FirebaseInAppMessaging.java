// Stand-in for Firebase In-App Messaging (not served): no campaigns are fetched; a message that
// is triggered goes to the registered display, unless messages are suppressed or none is set, with
// the app's display callbacks for it, which report with this installation's id.
package com.google.firebase.inappmessaging;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.installations.FirebaseInstallations;

import app.inappmessage.InAppMessage;
import inappmessaging.DisplayCallbacksImpl;
import inappmessaging.MetricsLogger;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();

    private FirebaseInAppMessagingDisplay display;
    private boolean suppressed;
    private MetricsLogger metricsLogger;

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay display) {
        this.display = display;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        this.suppressed = suppressed;
    }

    public boolean getMessagesSuppressed() {
        return suppressed;
    }

    /** Hands the message and the app's callbacks for it to the display; false when nothing could show it. */
    public boolean triggerMessage(InAppMessage message) {
        if (display == null || suppressed) {
            return false;
        }
        if (metricsLogger == null) {
            metricsLogger = new MetricsLogger(() -> FirebaseInstallations.getInstance().getId(), TaskExecutors.MAIN_THREAD);
        }
        display.displayMessage(message, new DisplayCallbacksImpl(metricsLogger, message));
        return true;
    }
}
