/*
 * Suspend lambda that logs the bound error text with Log.e under the tag SessionConfigFetcher and
 * returns Unit. invoke makes a fresh copy through create on each call, so every call binds its own
 * error.
 */
package app.sessions;

import android.util.Log;

/**
 * Suspend lambda that logs a failed remote config fetch via {@code Log.e}.
 */
public final class SessionFetchErrorLogger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object error;

    public SessionFetchErrorLogger(kotlin.coroutines.Continuation completion) {
        super(2, completion);
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        SessionFetchErrorLogger copy = new SessionFetchErrorLogger(completion);
        copy.error = value;
        return copy;
    }

    @Override
    public Object invoke(Object error, Object completion) {
        SessionFetchErrorLogger copy = (SessionFetchErrorLogger) create(error, (kotlin.coroutines.Continuation) completion);
        return copy.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // error is cast to String, so a value of any other type throws ClassCastException, and a
        // null error prints as "null". The message is written whatever the Remote Config logging
        // flag says.
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) error));
        return kotlin.Unit.INSTANCE;
    }
}
