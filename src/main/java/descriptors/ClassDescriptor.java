/*
 * A class declaration that also exposes a type constructor, typed only as Object.
 */
package descriptors;

public interface ClassDescriptor extends DeclarationDescriptor {
    Object getTypeConstructor();
}
