package app.lb;

/**
 * One policy of a service config: its name and its own part of the config.
 */
public final class NamedConfig {
    public final String name;
    public final Object config;

    public NamedConfig(String name, Object config) {
        this.name = name;
        this.config = config;
    }
}
