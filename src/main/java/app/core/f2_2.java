package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The config client's state: m keeps the variants of the config last activated.
 */
public final class f2_2 {
    private static f2_2 instance;

    public final Variants m = new Variants();

    public static synchronized f2_2 j() {
        if (instance == null) {
            instance = new f2_2();
        }
        return instance;
    }

    /** The active variants by id. */
    public static final class Variants {
        public final Map<Object, Object> b = new HashMap<>();

        /** The variants among the map's values. */
        public ArrayList<n2_2> a(Map<Object, Object> variants) {
            ArrayList<n2_2> list = new ArrayList<>();
            for (Object value : variants.values()) {
                if (value instanceof n2_2) {
                    list.add((n2_2) value);
                }
            }
            return list;
        }
    }
}
