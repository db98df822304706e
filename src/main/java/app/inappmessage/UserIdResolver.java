package app.inappmessage;

import app.notification.RegistrationCallback;
import app.notification.TokenCallback;

/**
 * What a user id lookup reports back to, chosen by kind: 7 gives the hashed user id to the fetch
 * callback, hashed with the context's package name; 10 hands a push token, fetched for the
 * notification handler (helper), on to a RegistrationCallback.
 */
public final class UserIdResolver implements TokenCallback {
    public final Object callback;
    public final Object context;
    public final Object helper;
    public final int kind;
    /** The view that a loaded image is shown in (j_2 kind 28 sets its bitmap). */
    public Object target;
    /** As a map download's consent lookup: the pending download (MultiHandler kind 13 takes it). */
    public Object url;

    public UserIdResolver(Object callback, Object context, int kind) {
        this.callback = callback;
        this.context = context;
        this.helper = null;
        this.kind = kind;
    }

    public UserIdResolver(int kind, Object helper, Object callback) {
        this.callback = callback;
        this.context = null;
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onTokenReceived(String token) {
        if (kind == 10) {
            ((RegistrationCallback) callback).onRegistered(token);
        }
    }
}
