package app.inappmessage;

/**
 * What a user id lookup reports back to, chosen by kind: 7 gives the hashed user id to the fetch
 * callback, hashed with the context's package name.
 */
public final class UserIdResolver {
    public final Object callback;
    public final Object context;
    public final int kind;

    public UserIdResolver(Object callback, Object context, int kind) {
        this.callback = callback;
        this.context = context;
        this.kind = kind;
    }
}
