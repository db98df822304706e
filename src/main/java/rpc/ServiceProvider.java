package rpc;

/**
 * A load-balancing policy that can be named in a service config.
 */
public abstract class ServiceProvider {
    /** Parses this policy's part of a service config. */
    public abstract PickResult parseConfig(Object rawConfig);
}
