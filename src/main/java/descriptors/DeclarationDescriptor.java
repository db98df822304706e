package descriptors;

/**
 * A declaration (class, member, type parameter) inside the declaration that contains it.
 */
public interface DeclarationDescriptor {
    DeclarationDescriptor getContainingDeclaration();
}
