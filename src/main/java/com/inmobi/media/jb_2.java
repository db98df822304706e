package com.inmobi.media;

import java.util.HashMap;

/**
 * Request parameters: a adds the SDK's fixed ones, b drops the empty ones.
 */
public final class jb_2 {
    private jb_2() {
    }

    @SuppressWarnings("unchecked")
    public static void a(HashMap map) {
        map.put("sdk-flavor", "row");
        map.put("os", "android");
    }

    public static void b(HashMap<?, ?> map) {
        map.values().removeIf(value -> value == null || "".equals(value));
    }
}
