package rpc;

/**
 * Either a parsed configuration or the error that stopped the parsing.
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
