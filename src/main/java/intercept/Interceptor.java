package intercept;

/**
 * Told of a throwable that a background request did not catch.
 */
public interface Interceptor {
    void logUncaught(Throwable e);
}
