package api;

/**
 * Hears the result of a parsed response, or why there is none.
 */
public interface ResponseCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
