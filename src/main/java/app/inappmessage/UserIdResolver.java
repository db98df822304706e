package app.inappmessage;

import app.notification.RegistrationCallback;
import app.notification.TokenCallback;

/**
 * Receives an id or token for its callback, by kind: 10 hands the push token fetched for the
 * notification handler (helper) to a RegistrationCallback.
 */
public final class UserIdResolver implements TokenCallback {
    public final int kind;
    public final Object helper;
    public final Object callback;

    public UserIdResolver(int kind, Object helper, Object callback) {
        this.kind = kind;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onTokenReceived(String token) {
        if (kind == 10) {
            ((RegistrationCallback) callback).onRegistered(token);
        }
    }
}
