package jsonconfig;

import java.util.HashMap;

import config.ConfigBuilder;

/**
 * The encoders of a JSON encoding, by the class they encode.
 */
public class ConfigBuilderImpl implements ConfigBuilder {
    public final HashMap<Class<?>, Object> encoders = new HashMap<>();

    public ConfigBuilderImpl registerEncoder(Class<?> type, Object encoder) {
        this.encoders.put(type, encoder);
        return this;
    }
}
