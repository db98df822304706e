package app.callback;

/**
 * Callback that receives a {@link ConfigSnapshot}.
 */
public interface ConfigConsumer {
    /**
     * Receives one snapshot per call and returns nothing.
     */
    void accept(ConfigSnapshot snapshot);
}
