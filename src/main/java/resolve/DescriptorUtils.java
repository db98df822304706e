package resolve;

import descriptors.CallableDescriptor;
import descriptors.DeclarationDescriptor;
import impl.Named;
import names.FqName;

public final class DescriptorUtils {
    /**
     * The names of the declaration and its containers, outermost first, joined by dots.
     */
    public static FqName getFqNameUnsafe(DeclarationDescriptor descriptor) {
        StringBuilder name = new StringBuilder();
        for (DeclarationDescriptor d = descriptor; d != null; d = d.getContainingDeclaration()) {
            if (d instanceof Named) {
                name.insert(0, name.length() == 0 ? ((Named) d).getName().toString() : ((Named) d).getName() + ".");
            }
        }
        return new FqName(name.toString());
    }

    /**
     * A declaration is local when a callable contains it.
     */
    public static boolean isLocal(DeclarationDescriptor descriptor) {
        for (DeclarationDescriptor d = descriptor.getContainingDeclaration(); d != null; d = d.getContainingDeclaration()) {
            if (d instanceof CallableDescriptor) {
                return true;
            }
        }
        return false;
    }
}
