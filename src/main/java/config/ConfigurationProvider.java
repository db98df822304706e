/*
 * Lets an implementation register its encoders on the given builder.
 */
package config;

public interface ConfigurationProvider {
    void configure(ConfigBuilder builder);
}
