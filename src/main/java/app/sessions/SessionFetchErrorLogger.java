package app.sessions;

import android.util.Log;

/**
 * Suspend lambda that logs a failed remote config fetch via {@code Log.e}.
 */
public final class SessionFetchErrorLogger extends ua.h_2 implements ya.c_2 {

    public Object error;

    public SessionFetchErrorLogger(sa.e_2 completion) {
        // Arity 2: the error value and the completion.
        super(2, completion);
    }

    @Override
    public sa.e_2 create(Object value, sa.e_2 completion) {
        // Each run gets a fresh instance holding its own error, so no instance is shared between
        // invocations.
        SessionFetchErrorLogger copy = new SessionFetchErrorLogger(completion);
        copy.error = value;
        return copy;
    }

    @Override
    public Object invoke(Object error, Object completion) {
        SessionFetchErrorLogger copy = (SessionFetchErrorLogger) create(error, (sa.e_2) completion);
        return copy.invokeSuspend(oa.l_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        s0.g1_2.J0(result);
        // The cast throws ClassCastException if the error value is not a String.
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) error));
        return oa.l_2.a;
    }
}
