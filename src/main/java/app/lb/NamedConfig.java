package app.lb;

/**
 * One load-balancing config of a service config: the policy name and its own settings.
 */
public final class NamedConfig {
    public final String name;
    public final Object config;

    public NamedConfig(String name, Object config) {
        this.name = name;
        this.config = config;
    }

    @Override
    public String toString() {
        return "NamedConfig{name=" + name + ", config=" + config + "}";
    }
}
