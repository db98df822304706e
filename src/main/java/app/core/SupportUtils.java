package app.core;

import java.io.File;

/**
 * Small checks for the file and provider code.
 */
public final class SupportUtils {
    private SupportUtils() {
    }

    /** True when the file's parent directory exists or could be made. */
    public static boolean createParentDirs(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /** A provider must not give null. */
    public static Object ensureProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
