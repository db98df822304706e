package com.inmobi.media;

import java.util.LinkedHashMap;

/**
 * The ad's JavaScript bridge calls that carry a name and a value; each keeps the value under its
 * kind and name.
 */
public final class p5_2 {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    private static void put(p5_2 bridge, String kind, String name, String value) {
        bridge.values.put(kind + ":" + name, value);
    }

    public static void a(p5_2 bridge, String name, String value) {
        put(bridge, "a", name, value);
    }

    public static void b(p5_2 bridge, String name, String value) {
        put(bridge, "b", name, value);
    }

    public static void c(p5_2 bridge, String name, String value) {
        put(bridge, "c", name, value);
    }

    public static void d(p5_2 bridge, String name, String value) {
        put(bridge, "d", name, value);
    }

    public static void e(p5_2 bridge, String name, String value) {
        put(bridge, "e", name, value);
    }
}
