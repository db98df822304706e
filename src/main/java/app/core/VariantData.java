package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The config entries of one variant, by key.
 */
public final class VariantData {
    public final Map<String, ConfigItem> entries = new HashMap<>();

    @Override
    public String toString() {
        return entries.toString();
    }
}
