// Stand-in for Firebase In-App Messaging's display interface (not served): it hands the app's own
// in-app message and display callbacks to the display that the app registers.
package com.google.firebase.inappmessaging;

import app.inappmessage.InAppMessage;
import inappmessagingcallback.DisplayCallbacks;

public interface FirebaseInAppMessagingDisplay {
    void displayMessage(InAppMessage message, DisplayCallbacks callbacks);
}
