package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import coroutines.DeferredResult;

/**
 * Turns a coroutine's result into a future.
 */
public final class CoroutineAdapterKt {

    /** Completes the future's completer when the result is ready; tag names the future. */
    public static Object a(DeferredResult deferred, Object tag, CallbackToFutureAdapter.Completer<Object> completer) {
        deferred.await((value, failure) -> {
            if (failure != null) {
                completer.setException(failure);
            } else {
                completer.set(value);
            }
        });
        return tag;
    }
}
