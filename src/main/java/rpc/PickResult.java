package rpc;

/**
 * The result of choosing a service provider from a service config: the chosen config, or the
 * error that stopped the choice.
 */
public final class PickResult {
    public final Object config;
    public final Status error;

    public PickResult(Object config) {
        this.config = config;
        this.error = null;
    }

    public PickResult(Status error) {
        this.config = null;
        this.error = error;
    }
}
