package app.lb;

import java.util.List;
import java.util.Map;

/**
 * Typed reads from a service config parsed from JSON (maps, lists, strings and doubles).
 */
public final class ServiceConfigParser {
    private ServiceConfigParser() {
    }

    /** The list under the key, or null when the key is missing; another type throws. */
    public static List<?> getList(String key, Map<String, ?> config) {
        if (!config.containsKey(key)) {
            return null;
        }
        Object value = config.get(key);
        if (!(value instanceof List)) {
            throw new ClassCastException(String.format("value '%s' for key '%s' in '%s' is not List", value, key, config));
        }
        return (List<?>) value;
    }

    /** The object under the key, or null when the key is missing; another type throws. */
    @SuppressWarnings("unchecked")
    public static Map<String, ?> getObject(String key, Map<?, ?> config) {
        if (!config.containsKey(key)) {
            return null;
        }
        Object value = config.get(key);
        if (!(value instanceof Map)) {
            throw new ClassCastException(String.format("value '%s' for key '%s' in '%s' is not object", value, key, config));
        }
        return (Map<String, ?>) value;
    }

    /** The string under the key, or null when the key is missing; another type throws. */
    public static String getString(String key, Map<String, ?> config) {
        if (!config.containsKey(key)) {
            return null;
        }
        Object value = config.get(key);
        if (!(value instanceof String)) {
            throw new ClassCastException(String.format("value '%s' for key '%s' in '%s' is not String", value, key, config));
        }
        return (String) value;
    }

    /** Throws unless every element of the list is an object. */
    public static void checkObjectList(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof Map)) {
                throw new ClassCastException(String.format("value %s for idx %d in %s is not object", list.get(i), i, list));
            }
        }
    }
}
