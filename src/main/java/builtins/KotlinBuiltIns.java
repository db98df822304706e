/*
 * Looks up built-in class descriptors in a mutable map keyed by FqName.
 */
package builtins;

import java.util.HashMap;

import descriptors.ClassDescriptor;
import names.FqName;

/**
 * The built-in classes, by name.
 */
public class KotlinBuiltIns {
    public final HashMap<FqName, ClassDescriptor> classes = new HashMap<>();

    /**
     * Returns null for a name that has no entry.
     */
    public ClassDescriptor getClassByFqName(FqName fqName) {
        return this.classes.get(fqName);
    }
}
