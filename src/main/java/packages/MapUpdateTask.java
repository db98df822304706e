package packages;

import descriptors.ClassEntry;
import model.JavaClassModel;
import names.SimpleName;

/**
 * Resolves a top-level Java class of a package fragment by name.
 */
public interface MapUpdateTask {
    ClassEntry resolveClass(SimpleName name, JavaClassModel javaClass);
}
