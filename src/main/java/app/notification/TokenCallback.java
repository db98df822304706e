/*
 * Receives a string result; TaskCompleteListener passes it FCM tokens or installation IDs.
 */
package app.notification;

public interface TokenCallback {

    public void onTokenReceived(String token);
}
