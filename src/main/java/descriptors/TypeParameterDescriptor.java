package descriptors;

public interface TypeParameterDescriptor extends DeclarationDescriptor {
    // position in the owner's type parameter list
    int getIndex();
}
