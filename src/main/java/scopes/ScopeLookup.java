package scopes;

import descriptors.ClassifierEntry;
import lookup.LookupSource;
import names.SimpleName;

/**
 * Finds the classifiers declared in one scope by simple name.
 */
public interface ScopeLookup {
    ClassifierEntry findClassifier(SimpleName name, LookupSource source);
}
