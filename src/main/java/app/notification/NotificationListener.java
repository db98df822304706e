/*
 * Callback that NotificationIntentHandler.handleIntent invokes after storing a tapped notification
 * as pending.
 */
package app.notification;

public interface NotificationListener {

    public void onNewNotification();
}
