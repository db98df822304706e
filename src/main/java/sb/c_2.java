package sb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The classes whose values an annotation argument holds as a plain value.
 */
public final class c_2 {
    public static final List<Class<?>> a = Collections.unmodifiableList(Arrays.asList(
            Boolean.class, Character.class, Byte.class, Short.class, Integer.class, Float.class,
            Long.class, Double.class, String.class));

    private c_2() {
    }
}
