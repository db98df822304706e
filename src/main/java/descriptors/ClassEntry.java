package descriptors;

import scopes.ScopeLookup;

/**
 * A resolved class; its member scope holds the nested classifiers.
 */
public interface ClassEntry extends ClassifierEntry {
    ScopeLookup memberScope();
}
