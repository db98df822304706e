package descriptors;

public interface MemberDescriptor extends DeclarationDescriptor {
    // an expected declaration, to be matched by an actual one
    boolean isExpect();
}
