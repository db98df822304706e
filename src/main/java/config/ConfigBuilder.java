package config;

/**
 * Collects the encoders of an encoding configuration.
 */
public interface ConfigBuilder {
}
