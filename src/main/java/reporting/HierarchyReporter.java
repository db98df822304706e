/*
 * Declares one callback that receives a ClassNode and a list of entries.
 */
package reporting;

import java.util.ArrayList;

import impl.ClassNode;

public interface HierarchyReporter {
    void reportIncompleteHierarchy(ClassNode descriptor, ArrayList<?> unresolved);
}
