package app.notification;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the intent of a tapped notification.
 */
public interface IntentHandler {

    /**
     * Returns true when the intent carried a notification and was taken.
     */
    boolean handleIntent(Context context, Intent intent);
}
