package com.vungle.warren.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A cookie: named values stored under one id.
 */
public final class j_2 {
    public final String id;
    public final Map<String, Object> values = new HashMap<>();

    public j_2(String id) {
        this.id = id;
    }

    public void d(Object value, String key) {
        values.put(key, value);
    }
}
