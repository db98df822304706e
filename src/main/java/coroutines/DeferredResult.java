package coroutines;

/**
 * The result of a coroutine, awaited from Java: await hands the value or failure to the callback
 * once the coroutine ends.
 */
public interface DeferredResult {
    void await(Callback callback);

    /** Receives the coroutine's value, or its failure (value then null). */
    interface Callback {
        void onResult(Object value, Throwable failure);
    }
}
