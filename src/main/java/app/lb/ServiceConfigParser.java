package app.lb;

import java.util.List;
import java.util.Map;

/**
 * Typed reads of a service config parsed from JSON. A missing key gives null; a value of another
 * type throws ClassCastException.
 */
public final class ServiceConfigParser {
    private ServiceConfigParser() {
    }

    public static List<?> getList(String key, Map<?, ?> map) {
        if (!map.containsKey(key)) {
            return null;
        }
        Object value = map.get(key);
        if (!(value instanceof List)) {
            throw new ClassCastException(
                    String.format("value '%s' for key '%s' in '%s' is not List", value, key, map));
        }
        return (List<?>) value;
    }

    public static Map<?, ?> getObject(String key, Map<?, ?> map) {
        if (!map.containsKey(key)) {
            return null;
        }
        Object value = map.get(key);
        if (!(value instanceof Map)) {
            throw new ClassCastException(
                    String.format("value '%s' for key '%s' in '%s' is not object", value, key, map));
        }
        return (Map<?, ?>) value;
    }

    public static String getString(String key, Map<?, ?> map) {
        if (!map.containsKey(key)) {
            return null;
        }
        Object value = map.get(key);
        if (!(value instanceof String)) {
            throw new ClassCastException(
                    String.format("value '%s' for key '%s' in '%s' is not String", value, key, map));
        }
        return (String) value;
    }

    /** Throws ClassCastException unless every element is a JSON object. */
    public static void checkObjectList(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof Map)) {
                throw new ClassCastException(
                        String.format("value %s for idx %d in %s is not object", list.get(i), i, list));
            }
        }
    }
}
