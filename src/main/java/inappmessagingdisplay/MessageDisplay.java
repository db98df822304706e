package inappmessagingdisplay;

import android.app.Activity;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import app.inappmessage.InAppMessage;
import inappmessagingcallback.DisplayCallbacks;
import logging.Logging;

/**
 * Shows one in-app message at a time over the current activity.
 */
public final class MessageDisplay {
    public final FirebaseInAppMessaging headless;
    public InAppMessage currentMessage;
    public DisplayCallbacks currentCallbacks;

    public MessageDisplay(FirebaseInAppMessaging headless) {
        this.headless = headless;
    }

    public void showActiveMessage(Activity activity) {
        Logging.logd("Showing message on " + activity);
    }
}
