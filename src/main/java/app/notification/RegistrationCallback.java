/*
 * Callback interface whose single method, onRegistered, receives a token string.
 */
package app.notification;

public interface RegistrationCallback {

    public void onRegistered(String token);
}
