// Stand-in for Firebase In-App Messaging (not served): no campaigns are fetched; a message that
// is triggered goes to the registered display, unless messages are suppressed or none is set.
package com.google.firebase.inappmessaging;

import app.inappmessage.InAppMessage;
import inappmessagingcallback.DisplayCallbacks;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();

    private FirebaseInAppMessagingDisplay display;
    private boolean suppressed;

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay display) {
        this.display = display;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        this.suppressed = suppressed;
    }

    /** Hands the message to the display; false when nothing could show it. */
    public boolean triggerMessage(InAppMessage message, DisplayCallbacks callbacks) {
        if (display == null || suppressed) {
            return false;
        }
        display.displayMessage(message, callbacks);
        return true;
    }
}
