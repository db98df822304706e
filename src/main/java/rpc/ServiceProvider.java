package rpc;

/**
 * A provider named in a service config, which reads its own part of the config.
 */
public interface ServiceProvider {
    PickResult parseConfig(Object rawConfig);
}
