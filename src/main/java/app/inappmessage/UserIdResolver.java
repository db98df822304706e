package app.inappmessage;

import app.notification.RegistrationCallback;
import app.notification.TokenCallback;

/**
 * Carries a result to whoever asked for it. Kind 7 holds the callback and context of an
 * advertising-id lookup; kind 10 a push-token request whose token goes on to the callback.
 */
public final class UserIdResolver implements TokenCallback {
    public final int kind;
    public Object callback;
    public Object context;
    /** The helper the token request came through. */
    public Object helper;
    /** The view an image result is shown in. */
    public Object target;
    /** The download whose result this carries. */
    public Object url;

    public UserIdResolver(Object callback, Object context, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
    }

    public UserIdResolver(int kind, Object helper, Object callback) {
        this.kind = kind;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onTokenReceived(String token) {
        if (callback instanceof RegistrationCallback) {
            ((RegistrationCallback) callback).onRegistered(token);
        }
    }
}
