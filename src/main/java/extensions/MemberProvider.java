/*
 * Supplies the functions (all of them, or those with one name) and the constructors of a class
 * member scope, as untyped collections.
 */
package extensions;

import java.util.Collection;

import names.Name;
import scopes.ClassMemberScope;

public interface MemberProvider {
    Collection<?> getFunctionsOf(ClassMemberScope classDescriptor);

    Collection<?> getFunctionsByName(Name name, ClassMemberScope classDescriptor);

    Collection<?> getConstructorsOf(ClassMemberScope classDescriptor);
}
