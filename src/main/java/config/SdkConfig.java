package config;

import java.util.Map;

/**
 * A named set of SDK settings.
 */
public final class SdkConfig {
    public final String name;
    public final Map<String, String> values;

    public SdkConfig(String name, Map<String, String> values) {
        this.name = name;
        this.values = values;
    }
}
