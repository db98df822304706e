/*
 * Supplies the supertypes of a class member scope as an untyped collection.
 */
package extensions;

import java.util.Collection;

import scopes.ClassMemberScope;

public interface SupertypeProvider {
    Collection<?> getSupertypesOf(ClassMemberScope classDescriptor);
}
