/*
 * Formats sets of LibraryVersion into a space-separated "name/version" string. The constructor
 * formats its given set once, and describe appends the registry's current entries on each call.
 */
package version.info;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {
    public final String libraries;
    public final LibraryRegistry registry;

    public LibraryVersionInfo(Set set, LibraryRegistry libraryRegistry) {
        this.libraries = formatLibraries(set);
        this.registry = libraryRegistry;
    }

    /**
     * Every element must be a LibraryVersion or the cast throws. For example {a/1, b/2} gives "a/1
     * b/2", and an empty set gives "".
     */
    public static String formatLibraries(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        LibraryRegistry libraryRegistry = this.registry;
        Set unmodifiableSet;
        // The lock is held only while wrapping, and the unmodifiable view stays backed by the
        // registry's live set.
        synchronized (libraryRegistry.libraries) {
            unmodifiableSet = Collections.unmodifiableSet(libraryRegistry.libraries);
        }
        // With an empty registry the fixed string is returned alone, with no trailing space.
        if (unmodifiableSet.isEmpty()) {
            return this.libraries;
        }
        StringBuilder sb = new StringBuilder().append(this.libraries);
        sb.append(' ');
        LibraryRegistry libraryRegistry2 = this.registry;
        Set unmodifiableSet2;
        synchronized (libraryRegistry2.libraries) {
            unmodifiableSet2 = Collections.unmodifiableSet(libraryRegistry2.libraries);
        }
        // Registry entries follow in the set's own order, which is insertion order only for a
        // LinkedHashSet.
        sb.append(formatLibraries(unmodifiableSet2));
        return sb.toString();
    }
}
