/*
 * Adapts a Play services Task to TokenCallback in two modes chosen by type: 0 handles an FCM token
 * fetch, and any other value handles an installation ID fetch. In both modes only a successful
 * result reaches the listener; a failure is logged, the listener is not called, and a null
 * listener is skipped.
 */
package app.notification;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.theme.ThemeColors;

public final class TaskCompleteListener implements OnCompleteListener {
    public final int type;
    public final TokenCallback listener;

    public TaskCompleteListener(TokenCallback listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // PushNotificationManager.fetchFcmToken uses kind 0, and checkRegistration uses kind 1 for
        // its installation ID lookup, whose result becomes TokenRegistrar's uid.
        switch(this.type) {
            case 0:
                TokenCallback listenerTmp = this.listener;
                if (!task.isSuccessful()) {
                    Log.w("y7.d", "Fetching FCM registration token failed", task.getException());
                } else {
                    String token = (String)task.getResult();
                    ThemeColors.e("y7.d", "getToken received");
                    if (listenerTmp != null) {
                            listenerTmp.onTokenReceived(token);
                    }
                }
                break;
            default:
                TokenCallback tmp = this.listener;
                if (task.isSuccessful()) {
                    Log.d("Installations", "Installation ID: " + task.getResult());
                    if (tmp != null) {
                        tmp.onTokenReceived((String)task.getResult());
                    }
                } else {
                    Log.e("Installations", "Unable to get Installation ID");
                }
                break;
        }

    }
}
