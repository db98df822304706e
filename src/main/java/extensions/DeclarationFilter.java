/*
 * Decides, for a class member scope and a scope kind, whether a class is visible.
 */
package extensions;

import scopes.ClassMemberScope;
import scopes.ScopeKind;

public interface DeclarationFilter {
    boolean isVisibleClass(ClassMemberScope classDescriptor, ScopeKind kind);
}
