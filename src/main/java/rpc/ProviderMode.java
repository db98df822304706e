package rpc;

/**
 * How a client picks the provider of its calls.
 */
public enum ProviderMode {
    DEFAULT
}
