package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The config documents this client asks for besides "APP", by name.
 */
public final class j2_2 {
    public static final Map<String, Object> c = new LinkedHashMap<>();

    private j2_2() {
    }
}
