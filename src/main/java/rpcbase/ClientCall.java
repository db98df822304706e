package rpcbase;

/**
 * One call to a remote method: start it with a listener, send the request, then half-close.
 */
public abstract class ClientCall {

    public abstract void start(Listener listener);

    public abstract void sendMessage(Object message);

    public abstract void halfClose();

    public abstract void cancel(String message, Throwable cause);

    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    /** Told of the response and of the end of the call (cause null when it succeeded). */
    public interface Listener {
        void onMessage(Object message);

        void onClose(Throwable cause);
    }
}
