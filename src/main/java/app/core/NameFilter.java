/*
 * Accepts a file name when it begins with a fixed prefix, to pick the install id files out of a
 * directory listing.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks the install id files among the app's files.
 */
public final class NameFilter implements FilenameFilter {
    private final ObjectHolder holder;
    private final int kind;

    public NameFilter(ObjectHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        // The match is case-sensitive, and a name equal to the prefix alone is also accepted.
        return name.startsWith(".flurryinstallid.");
    }
}
