/*
 * Holds a shared set of library entries. Passing 1 picks an insertion-ordered LinkedHashSet, and
 * any other value picks an unordered HashSet.
 */
package version.info;

import java.util.HashSet;
import java.util.LinkedHashSet;

public final class LibraryRegistry {
    public static volatile LibraryRegistry instance;
    public final HashSet libraries;

    public LibraryRegistry(int i) {
        if (i != 1) {
            this.libraries = new HashSet();
        } else {
            this.libraries = new LinkedHashSet();
        }
    }
}
