package lookup;

import builtins.KotlinBuiltIns;
import descriptors.DeclarationDescriptor;

public final class BuiltInsLookup {
    public static final KotlinBuiltIns builtIns = new KotlinBuiltIns();

    // every declaration shares the one set of built-ins
    public static KotlinBuiltIns getBuiltIns(DeclarationDescriptor descriptor) {
        return builtIns;
    }
}
