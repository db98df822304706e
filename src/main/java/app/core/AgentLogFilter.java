/*
 * Accepts or rejects file names in one of two modes fixed at construction: kind 0 accepts names
 * that start with a fixed agent-file prefix, and any other kind accepts names of the form prefix,
 * hyphen, anything, ".apk".
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

public final class AgentLogFilter implements FilenameFilter {
    public final int kind;
    public final Object prefix;

    public AgentLogFilter(Object prefix, int kind) {
        this.kind = kind;
        this.prefix = prefix;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        switch (this.kind) {
            case 0:
                return name.startsWith(".flurryagent.");
            default:
                // Matches "<prefix>-*.apk"
                return name.startsWith(String.valueOf((String) this.prefix).concat("-")) && name.endsWith(".apk");
        }
    }
}
