/*
 * Gives a list's first element or null; an empty list and a null first element look alike.
 */
package listutil;

import java.util.List;

/**
 * List helpers.
 */
public final class InstallClickListener {
    private InstallClickListener() {
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
